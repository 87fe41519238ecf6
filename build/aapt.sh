#!/bin/sh
# Unpacks the AARs that Maven copied (target/aar, target/aar-test): their classes onto the
# class path (test-only ones onto the tests'), their res/ to aapt. Then aapt makes R, for the
# app's package and every R package the code imports or an AAR declares, and target/resources.ap_.
set -e
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS=$( (grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' src/main/java | sed -E 's/^import //; s/\.R;?$//'
  grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.[a-z]+\.' src/main/java | sed -E 's/\.R\.[a-z]+\.$//') | sort -u | tr '\n' ':')
for a in $T/aar-test/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  unzip -q -o "$a" -d "$d"
  if [ -f "$T/aar/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = "$T/classes" ]; then
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    PKGS="$PKGS$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${PKGS%:}" -F $T/resources.ap_
