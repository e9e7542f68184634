#!/usr/bin/env bash
# Android steps Maven has no plugin for (run by exec-maven-plugin, see pom.xml):
#   unpack <target>                   unzip each AAR's classes into the class output, keep its res/ and manifest
#   aapt <target> <framework-res.apk> generate R classes and the resource apk Robolectric reads
set -euo pipefail
mode=$1; target=$2
case "$mode" in
unpack)
  for scope in main test; do
    out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out" "$target/aar-x/$scope"
    for aar in "$target/aar/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      x=$target/aar-x/$scope/$(basename "$aar" .aar)
      [ -d "$x" ] && continue
      [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
      mkdir -p "$x"; unzip -qo "$aar" -d "$x"
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
      done
    done
  done ;;
aapt)
  fw=$3; gen=$target/generated-sources/r
  mkdir -p "$gen" "$target/aapt"
  args=(); pkgs=()
  for x in "$target"/aar-x/main/*/; do
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && args+=(-S "$x/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && grep -rqF "${p//.//}/R\$" "$target/classes" && pkgs+=("$p")
  done
  extra=$(IFS=:; echo "${pkgs[*]:-}")
  aapt package -f -m -J "$gen" -F "$target/aapt/resources.ap_" -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res -A src/main/assets "${args[@]}" --auto-add-overlay ${extra:+--extra-packages "$extra"}
  find "$gen" -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' {} + ;;
esac
