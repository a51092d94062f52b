#!/bin/bash
# Android build step for plain Maven. Runs in the generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin has copied every AAR dependency to target/aars/. It
#  1. unzips each AAR to target/aar/<groupId.artifactId-version>/ and unzips its classes.jar (and
#     libs/*.jar) into target/classes, where javac and the test class path find them (Maven puts no
#     AAR on a class path);
#  2. runs aapt once over the app's res/ and every AAR's res/: R.java for the app and for each
#     library package (target/generated-sources/r) and the compiled resources with the binary
#     manifest and the assets (target/resources.ap_), which Robolectric loads.
# Needs: bash, unzip, aapt and android-framework-res (Debian packages).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Debian's android.jar resources (API 29)

# target/classes is rebuilt from scratch each time (resources and javac output come later in the
# build), so no class of an AAR version no longer used lingers there.
rm -rf "$T/aar" "$T/classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n '/[[:space:]]package="/{s/.*[[:space:]]package="\([^"]*\)".*/\1/p;q}' "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
assets_args=()
if [ -d src/main/assets ]; then assets_args=(-A src/main/assets); fi

# -S: the app's res comes first and wins over the libraries' (checked); --auto-add-overlay adds the
# resources that only a library has. --extra-packages writes the same R class once more for each
# library package (androidx.appcompat.R, ...). No --non-constant-id: all R fields are constants, so
# the app can switch on R.id values.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  "${extra_args[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# copy-dependencies only adds files: remove them, so next time target/aars holds only current AARs.
rm -rf "$T/aars"
