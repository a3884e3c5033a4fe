#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies (classes onto the
# class path, res/ for aapt), turns R$id.java into pinned id entries, runs Debian's aapt over the
# app's and the libraries' resources, and copies the sources that are joined into target/src-main.
# Arguments: the files left out of the build (paths under src/main/java, separated by spaces).
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/r
gen=target/gen-res/values
mkdir -p $out $gen target/res-apk target/classes
res=(-S src/main/res -S target/gen-res)
pkgs=()
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && unzip -qo "../../../$f")
    [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
    # Kotlin finds a library's top-level functions (viewModelScope, lifecycleScope...) through its
    # META-INF/*.kotlin_module, so those files join the class path too.
    [ -f "$d/classes.jar" ] && { (cd target/classes && unzip -qo "../../$d/classes.jar" 'META-INF/*.kotlin_module') >/dev/null 2>&1 || true; }
    # Debian's aapt reads ids only in their <item type="id"> form.
    [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d"/res/values/*.xml
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && unzip -qo "../../$j" -x 'META-INF/*'); done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# R$id.java keeps every id's number: each name becomes an id item pinned to its value.
python3 - <<'PY'
import re
src = open("src/main/java/com/pelnemex/mom/R$id.java", encoding="utf-8").read()
rows = re.findall(r"public static final int (\w+) = (\d+);", src)
with open("target/gen-res/values/r_id.xml", "w") as f:
    f.write("<resources>\n")
    for n, v in rows:
        f.write(f'<item type="id" name="{n}"/><public type="id" name="{n}" id="0x{int(v):08x}"/>\n')
    f.write("</resources>\n")
PY
extra=$(IFS=:; echo "${pkgs[*]}"):com.garvefen.base:com.lxj.xpopup
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out -F target/res-apk/resources.ap_ \
  --extra-packages "$extra"
# The sources that are joined: src/main/java less R$id.java and the files still left out.
rm -rf target/src-main && mkdir -p target/src-main && cp -r src/main/java/. target/src-main/
rm -f 'target/src-main/com/pelnemex/mom/R$id.java'
for x in "$@"; do rm -f "target/src-main/$x"; done
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/res-apk/resources.ap_
android_custom_package=com.pelnemex.mom
P
