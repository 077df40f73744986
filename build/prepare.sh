#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): gathers the sources that are in the build, puts the
# AARs' classes on the class path and links the resources with Debian's aapt2 into R.java and
# target/resources.ap_, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aars $T/flat $T/generated-sources/r $T/test-classes/com/android/tools

# 1. Sources: src/main/java and stubs/, less the files named in build/excluded.txt.
rm -rf $T/app-sources && mkdir -p $T/app-sources
sed -e 's/[[:space:]]*--.*$//' -e '/^[[:space:]]*$/d' -e '/^#/d' build/excluded.txt | sort -u > $T/excluded.lst
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort |
    { if [ "$root" = src/main/java ]; then comm -23 - $T/excluded.lst; else cat; fi; } |
    while read -r f; do
      mkdir -p "$T/app-sources/$(dirname "$f")"
      ln -sf "$PWD/$root/$f" "$T/app-sources/$f"
    done
done

# 2. AAR classes into target/classes (Maven puts no AAR on a class path).
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aars/$name/.done" ] && continue
  rm -rf "$T/aars/$name"; mkdir -p "$T/aars/$name"
  unzip -q -o "$aar" -d "$T/aars/$name"
  for jar in "$T/aars/$name/classes.jar" "$T/aars/$name"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' -d $T/classes || [ $? -eq 11 ]
  done
  touch "$T/aars/$name/.done"
done

# 3. Resources: aapt2 links against the framework table cut from android-all 14 (README, "Resources").
[ -f $T/framework/framework.apk ] || (cd $T/framework && zip -q -0 framework.apk resources.arsc AndroidManifest.xml)
overlays=() packages=()
for dir in $T/aars/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  [ -f "$T/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip" 2>&1 | grep -v "Unknown chunk type" || true
  case "$name" in material-*) ;; *) overlays+=(-R "$T/flat/$name.zip") ;; esac
done
for f in $T/flat/material-*.zip; do overlays+=(-R "$f"); done
rm -f $T/flat/app.zip
mkdir -p src/main/res
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.ralvenex.collaboration_chat$' | paste -sd: -)
rm -f $T/resources.ap_
rm -rf $T/generated-sources/r.new && mkdir -p $T/generated-sources/r.new
# Debian's aapt2 predates <queries>: it links a copy without them (Robolectric reads the manifest itself).
sed '/<queries>/,/<\/queries>/d' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt2 link -o $T/resources.ap_ -I $T/framework/framework.apk --manifest $T/AndroidManifest.xml \
  --auto-add-overlay --min-sdk-version 24 --target-sdk-version 34 \
  --java $T/generated-sources/r.new --extra-packages "$extra" "${overlays[@]}" -R $T/flat/app.zip \
  2>&1 | grep -v "Unknown chunk type" || true
[ -f $T/resources.ap_ ] || { echo "aapt2 link failed" >&2; exit 1; }
rm -rf $T/generated-sources/r && mv $T/generated-sources/r.new $T/generated-sources/r

# 4. Robolectric reads the manifest and the linked resources from here.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ralvenex.collaboration_chat
PROPS
