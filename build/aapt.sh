#!/bin/bash
# Makes R for the app and its AAR libraries with Debian's aapt, and gives javac and Robolectric the AARs' classes.
# Called by the pom in generate-sources with the build directory.
set -e
out=$1; cd "$(dirname "$0")/.."
x=$out/aars-x; classes=$out/aar-classes; gen=$out/generated-sources/r
if [ "$(ls $out/aars)" != "$(cat $x/.stamp 2>/dev/null)" ]; then
  rm -rf $x $classes; mkdir -p $x $classes
  for a in $out/aars/*.aar; do
    d=$x/$(basename $a .aar); unzip -q -o $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $classes -x 'META-INF/*'; done
  done
  # aapt2-only forms in the libraries' resources, rewritten for aapt v1
  find $x -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#="@id/#="@+id/#g'
  ls $out/aars > $x/.stamp
fi
pkgs=(); res=()
for d in $x/*/; do
  [ -d $d/res ] && res+=(-S $d/res)
  if [ -s $d/R.txt ]; then
    pkgs+=($(sed -e ':a;N;$!ba;s/<!--[^>]*-->//g' $d/AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2))
  fi
done
mkdir -p $gen $out/generated-test-resources/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $out/resources.ap_
cat > $out/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obnetro.mgoal
P
