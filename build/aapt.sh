#!/usr/bin/env bash
# Makes R.java and the resource package with Debian's aapt, from src/main/res and each AAR's res/,
# and writes Robolectric's test_config.properties, which points it at the manifest and that package.
# usage: aapt.sh <project root> <app target dir>
set -euo pipefail
root="$1"; target="$2"
aars="$root/libs/target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports (those it holds as source keep their own R.java)
packages="wba.youxinpai.checkauto.honor.b2bcarcheck wba.youxinpai.checkauto.honor.common
wba.youxinpai.checkauto.honor.base wba.youxinpai.checkauto.honor.login wba.youxinpai.checkauto.honor.camera
wba.youxinpai.checkauto.honor.personal wba.youxinpai.checkauto.honor.report wba.youxinpai.checkauto.honor.drafts
wba.youxinpai.checkauto.honor.obd wba.youxinpai.checkauto.honor.b2bchecklist wba.youxinpai.checkauto.honor.b2breport
wba.youxinpai.checkauto.honor.b2bcarmodel wba.youxinpai.checkauto.honor.personal.presenter
wba.youxinpai.checkauto.honor.carcheck.mask wba.youxinpai.checkauto.honor.base.presenter
wba.checktask.b2b wba.checktask.b2b.checkedtask2 wba.violation wba.kernal.smartvision
wba.uxin.chake.library de.ellelio.QNixSmart com.bj.mylibrary"
res=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages="$packages $pkg"; fi
done
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(echo $packages | tr ' ' ':')"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=wba.youxinpai.checkauto.honor
PROPS
