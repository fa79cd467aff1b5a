#!/bin/bash
# Called by exec-maven-plugin in generate-sources (cwd = project root), after
# maven-dependency-plugin has copied every AAR dependency to target/aar/*.aar
# (its unpack goals have no archiver for the .aar extension).
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar) into
#     target/classes, so javac and surefire see them (Maven puts no AAR on a class path);
#  2. runs aapt once over the app's res/ plus every AAR's res/ (app first = wins):
#     - R.java for the app package and, with the same final ids, for every AAR package
#       that has resources  -> target/generated-sources/aapt
#     - target/app.ap_ (resources.arsc + compiled xml + app and AAR assets) for Robolectric.
# Needs: Debian packages aapt, android-framework-res (and unzip).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
APK=$T/app.ap_
for need in aapt unzip $FW; do
  command -v $need >/dev/null || [ -f $need ] || { echo "missing $need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done

# 1. AAR classes
mkdir -p $T/classes/META-INF/aar
for a in $T/aar/*.aar; do
  name=$(basename "$a" .aar); d=$T/aar/$name/; stamp=$T/classes/META-INF/aar/$name
  [ "$stamp" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  touch "$stamp"
done

# 2. aapt (skipped when nothing changed since the last .ap_)
RES=(-S src/main/res); ASSETS=(); PKGS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for d in $T/aar/*/; do
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && RES+=(-S "$d"res)
  [ -d "$d"assets ] && ASSETS+=(-A "$d"assets)
  if [ -s "$d"R.txt ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
if [ -f $APK ] && [ -d $GEN ] && [ -z "$(find "$0" $MANIFEST src/main/res src/main/assets $T/aar -newer $APK 2>/dev/null | head -1)" ]; then
  exit 0
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
TMP=$T/aapt-tmp; rm -rf $TMP; mkdir -p $TMP
aapt package -f -m --auto-add-overlay \
  -M $MANIFEST "${RES[@]}" "${ASSETS[@]}" -I $FW \
  ${EXTRA:+--extra-packages $EXTRA} \
  -J $TMP -F $APK.tmp
mv $APK.tmp $APK
# copy only changed R.java files, so an unchanged R does not make javac rebuild everything
(cd $TMP && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$TMP/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/$f" "$GEN/$f"; fi
done
rm -rf $TMP
