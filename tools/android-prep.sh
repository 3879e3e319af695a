#!/usr/bin/env bash
# Android steps that Gradle would do, for the Maven build:
#  1. unzip the AARs (copied to target/aar-files by maven-dependency-plugin) and put their classes
#     into target/classes;
#  2. patch their res/ for Debian's aapt v1 (tools/patch_res.py);
#  3. aapt: resource table target/resources.ap_ and the main R.java;
#  4. a thin R (nested classes extending the main R's) for every other package that takes R:
#     the AARs' packages and each package of the sources that uses R.
# usage: android-prep.sh BASEDIR TARGET MAIN_PACKAGE
set -euo pipefail
base=$1 target=$2 pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
aar="$target/aar" gen="$target/generated-sources/r"
mkdir -p "$aar" "$target/classes" "$gen"

# The order of the lock list in pom.xml: consumers before their dependencies (aapt: leftmost wins).
order=$(python3 - "$base/pom.xml" <<'PY'
import re, sys
src = open(sys.argv[1]).read()
lock = src[src.index("LOCK-BEGIN"):src.index("LOCK-END")]
for a, v, t in re.findall(r"<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>([^<]+)</type>", lock):
    if t == "aar":
        print(f"{a}-{v}")
PY
)

# The copied AARs keep their repository dates, so a library newly listed in pom.xml is seen by the
# pom's own date.
if [ ! -f "$aar/.stamp" ] || [ "$base/pom.xml" -nt "$aar/.stamp" ] \
    || [ -n "$(find "$target/aar-files" -newer "$aar/.stamp" -name '*.aar')" ]; then
  rm -rf "$aar" && mkdir -p "$aar"
  for f in "$target"/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$aar/$n"
    for j in "$aar/$n/classes.jar" "$aar/$n"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF' || [ $? -le 1 ]
    done
  done
  aapt dump resources "$fw" 2>/dev/null | sed -nE 's/.*spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z_]+):.*/\1/p' > "$aar/framework-attrs.txt"
  python3 "$base/tools/patch_res.py" "$aar/framework-attrs.txt" $(for n in $order; do [ -d "$aar/$n/res" ] && echo "$aar/$n/res"; done)
  touch "$aar/.stamp"
fi

args=()
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
for n in $order; do [ -d "$aar/$n/res" ] && args+=(-S "$aar/$n/res"); done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$fw" -J "$gen" -F "$target/resources.ap_" --custom-package "$pkg"

main="$gen/${pkg//.//}/R.java"
python3 - "$main" <<'PY'
import re, sys
p = sys.argv[1]
src = open(p).read()
src = re.sub(r"/\*.*?\*/", "", src, flags=re.S)
src = re.sub(r"public static final class (\w+)", r"public static class \1", src)
src = "\n".join(l for l in src.splitlines() if l.strip())
open(p, "w").write(src + "\n")
PY

# Packages that take R: the AARs' manifests, and the sources (import x.R, x.R.y, or R. in package x).
{
  for n in $order; do
    [ -f "$aar/$n/AndroidManifest.xml" ] && sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/$n/AndroidManifest.xml" | head -1
  done
  for d in "$base/src/main/java" "$base/stubs"; do
    [ -d "$d" ] || continue
    grep -rhoE '^import [A-Za-z0-9_.]+\.R(\.[a-z]+)?( as [A-Za-z0-9_]+)?$' "$d" | sed -E 's/^import //; s/ as [A-Za-z0-9_]+$//; s/\.R(\.[a-z]+)?$//' || true
    grep -rhoE '\b([a-z][A-Za-z0-9_]*\.)+R\.(string|drawable|id|layout|color|dimen|style|attr|anim|menu|raw|font|xml|bool|integer|array|plurals|styleable|animator|interpolator|mipmap|transition)\b' "$d" \
      | sed -E 's/\.R\.[a-z]+$//' || true
    grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "$d" | xargs -r sed -s -nE 's/^package ([A-Za-z0-9_.]+);?.*/\1/p' || true
  done
} | sort -u | while read -r p; do
  [ "$p" = "$pkg" ] && continue
  [[ "$p" =~ ^(android|java|javax|kotlin)(\.|$) ]] && continue
  dir="$gen/${p//.//}"
  mkdir -p "$dir"
  {
    echo "package $p;"
    echo "public final class R {"
    sed -nE 's/^ *public static class (\w+) \{/\1/p' "$main" | while read -r t; do
      echo "  public static final class $t extends $pkg.R.$t {}"
    done
    echo "}"
  } > "$dir/R.java"
done
