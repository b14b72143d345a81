#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes,
# mends the three things in their res/ that Debian's aapt 1 rejects, and makes R for the app and
# every library, with target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
A=target/aar
G=target/generated-sources/r
rm -rf "$A/x" "$G"
mkdir -p "$A/x" "$G" target/classes
RES=""
PKGS=""
for f in "$A"/*.aar; do
  d="$A/x/$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES="$RES -S $d/res"
    PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS${PKGS:+:}$PKG"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets --extra-packages "$PKGS" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F target/resources.ap_
