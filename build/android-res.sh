#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes.jar into the class output, res/ for aapt) and runs Debian's aapt:
# R.java for the SDK's packages and the libraries', and the resource apk that Robolectric reads.
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; work=$target/aar; gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes"
packages=com.solrotra.sdk.oversea.na:com.solrotra.sdk.oversea.google
res_args=(-S "$root/src/main/res")
# the example game's own settings (test and example runs only)
[ -d "$root/example/res" ] && res_args+=(-S "$root/example/res")
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    # Debian's aapt takes ids only as <item type="id"/>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages=$packages:$pkg
  fi
done
assets=()
for a in "$root/src/main/assets" "$root/example/assets"; do [ -d "$a" ] && assets+=(-A "$a"); done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J "$gen" \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -F "$target/resources.ap_"
