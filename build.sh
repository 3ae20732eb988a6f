#!/bin/sh
# Builds the app (Capacitor from npm, resources linked by aapt2) and runs its tests under Robolectric.
set -e
npm ci
mvn -q dependency:copy-dependencies
T=target C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p $T/aar $T/gen $T/classes
P= R=
for f in $T/dependency/*.aar; do
  d=$T/aar/$(basename $f .aar)
  unzip -qo $f -d $d && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip && R="$R -R $d.zip"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml) && [ -n "$p" ] && P=$P:$p
done
aapt2 compile --dir $C/res -o $T/cap.zip
aapt2 compile --dir src/main/res -o $T/app.zip
awk '/class/{t=$5} /int/{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6); print "com.solrilor.app:" t "/" n " = " $6}' src/main/java/com/solrilor/app/R.java > $T/ids
aapt2 link -o $T/app.ap_ -I $T/dependency/android-all-*.jar --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $T/ids \
  $R -R $T/cap.zip -R $T/app.zip -A src/main/assets -A $C/assets --java $T/gen --extra-packages com.getcapacitor.android$P
javac -nowarn -d $T/classes -cp "$T/dependency/*:$T/classes" $(find $T/gen $C/java -name '*.java' ! -path '*/solrilor/*')
mvn -ntp test
