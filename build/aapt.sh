#!/usr/bin/env bash
# Unpacks the support library's AARs (Maven puts none on a class path): each classes.jar goes into
# the compile output, each res folder into the aapt run that makes R and the resource package.
# Usage: aapt.sh <basedir> <build dir> <classes dir> <R source dir> <extra R packages> <framework-res.apk>
set -euo pipefail
base=$1 build=$2 classes=$3 rdir=$4 packages=$5 framework=$6
mkdir -p "$classes" "$rdir"
res=()
for aar in "$build"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$rdir" --extra-packages "$packages" -F "$build/resources.ap_"
