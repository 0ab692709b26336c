#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied the AARs
# (main: target/aar/main/*.aar, test-only: target/aar/test/*.aar). It
#   1. unpacks every AAR and puts its classes.jar (+ libs/*.jar) into target/classes (main AARs)
#      or target/test-classes (test AARs), because Maven puts no AAR on a class path;
#   2. turns the ids of hand-written top-level R$<type>.java classes in src/main/java into aapt
#      <public> declarations, so the resource table gives those names exactly those ids;
#   3. runs Debian's aapt (Android 10 framework): R.java for the manifest package, for
#      EXTRA_PACKAGES and for every AAR that has resources -> target/generated-sources/r,
#      and the resource package target/app.ap_ (Robolectric loads it, see test_config.properties);
#   4. deletes from each generated R.java the nested class that a hand-written R$<type>.java of the
#      same package already provides (javac would stop with "duplicate class: <pkg>.R.<type>");
#   5. lays out target/src/main, the one source tree kotlinc and javac read: src/main/java and
#      stubs/ as links, less the paths given in $1 (the pom's build.excludes).
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=com.dorrerix.base         # further R packages the code uses, ':'-separated
MANIFEST_PACKAGE=com.dorrerix.partnertrainingai
GEN=$T/generated-sources/r

unpack() {  # $1: folder holding .aar files, $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $T/aar/main $T/classes
unpack $T/aar/test $T/test-classes

# aapt 1 does not know aapt2's <id name="x"/> shorthand (used by lifecycle, savedstate, activity).
grep -rlE '<id name=' $T/aar/main/*/res 2>/dev/null |
  xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

res=()
pkgs=$EXTRA_PACKAGES
for d in $T/aar/main/*/; do
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done

# Hand-written R classes of the packages aapt generates an R for; only names the merged resources
# define are pinned (the R$drawable classes of other packages are plain constants).
defined=$(cat $T/aar/main/*/R.txt | awk '{print $2" "$3}' | sort -u)
handwritten=$(cd src/main/java && find . -name 'R$*.java' | sed 's#^\./##' | sort |
  while read -r f; do
    case ":$pkgs:$MANIFEST_PACKAGE:" in *":$(dirname "$f" | tr / .):"*) echo "$f" ;; esac
  done)
mkdir -p $T/aapt/public-res/values
{
  echo '<resources>'
  for f in $handwritten; do
    type=$(basename "$f" .java); type=${type#R\$}
    if [ "$type" = styleable ]; then continue; fi
    # "static final int x = 1;" or, for a blank final, "x = 1;" in the static block
    sed -nE 's/^[[:space:]]*(public )?(static )?(final )?(int )?([A-Za-z0-9_]+) *= *(0x[0-9a-fA-F]+|[0-9]+) *;.*/\5 \6/p' "src/main/java/$f" |
      while read -r name value; do
        if ! grep -qx "$type $name" <<<"$defined"; then continue; fi
        # aapt 1 keeps type 0x01 for attr ("First type is not attr!"): such an id can't be pinned
        if [ $(( (value >> 16) & 0xff )) -eq 1 ]; then continue; fi
        printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$value"
      done
  done
  echo '</resources>'
} > $T/aapt/public-res/values/public.xml

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S $T/aapt/public-res -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$pkgs" \
  -J "$GEN" -F $T/app.ap_

for f in $handwritten; do
  r=$GEN/$(dirname "$f")/R.java
  type=$(basename "$f" .java); type=${type#R\$}
  if [ -f "$r" ]; then sed -i "/^    public static final class $type {\$/,/^    }\$/d" "$r"; fi
done
# 5. the source tree for kotlinc and javac
SRC=$T/src/main
rm -rf "$SRC" && mkdir -p "$SRC"
cp -rs "$PWD/src/main/java/." "$SRC/"
if [ -d stubs ]; then cp -rs "$PWD/stubs/." "$SRC/"; fi
for p in ${1:-}; do rm -rf "${SRC:?}/"$p; done
echo "aar-aapt: $(ls $T/aar/main/*.aar | wc -l) main AARs, $(ls $T/aar/test/*.aar 2>/dev/null | wc -l) test AARs," \
     "$(grep -c '<public ' $T/aapt/public-res/values/public.xml) pinned ids, R packages: ${pkgs//:/ }"
