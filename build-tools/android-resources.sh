#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AndroidX AARs on the class
# paths, compiles src/main/res with the libraries' resources through Debian's aapt into
# resources.ap_ (read by Robolectric through test_config.properties), generates the libraries' R
# classes, and keeps the ids of the checked-in com/example/R.java through a generated public.xml.
# Usage: android-resources.sh <build directory>
set -euo pipefail
B="$1"
P="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
W="$B/aapt-work"
GEN="$B/generated-sources/aapt"
rm -rf "$W" "$GEN"
mkdir -p "$W/libs" "$W/test-libs" "$W/public/values" "$GEN" "$B/classes" "$B/test-classes/com/android/tools"

aapt dump resources "$FW" | grep -oE ' android:attr/[A-Za-z_]+' | sed 's| android:attr/||' | sort -u > "$W/fwattrs"

unpack_classes() { # aar dir, target class folder
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}

packages=()
res_args=()
for aar in "$B"/aars/main/*.aar; do
  d="$W/libs/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$B/classes"
  if [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  if [ -d "$d/res" ]; then
    # aapt1 knows the API 29 framework only: drop newer resource folders and attributes.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -0pi -e '
      BEGIN { open F, "<", "'"$W/fwattrs"'"; chomp(my @a = <F>); %fw = map { $_ => 1 } @a; }
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+name="android:(\w+)"[^>]*?/>}{$fw{$1} ? $& : ""}ge;
      s{<item\s+name="android:(\w+)"[^>]*>.*?</item>}{$fw{$1} ? $& : ""}gse;'
    res_args+=(-S "$d/res")
  fi
done
for aar in "$B"/aars/test/*.aar; do
  d="$W/test-libs/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$B/test-classes"
done
find "$B/classes" "$B/test-classes" -name module-info.class -delete

# public.xml pins every id of the checked-in R.java (style Theme_X is the resource Theme.X).
perl -ne '
  BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"; }
  $t = $1 if /static final class (\w+)/;
  if (/public static int (\w+) = (\d+);/) {
    ($n, $id) = ($1, $2); $n =~ s/_/./g if $t eq "style";
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $t, $n, $id;
  }
  END { print "</resources>\n"; }' "$P/src/main/java/com/example/R.java" > "$W/public/values/public.xml"

# The API 29 framework lacks some manifest attributes (dataExtractionRules): drop them.
perl -pe 'BEGIN { open F, "<", "'"$W/fwattrs"'"; chomp(my @a = <F>); %fw = map { $_ => 1 } @a; }
  s{\s+android:(\w+)="[^"]*"}{$fw{$1} ? $& : ""}ge' "$P/src/main/AndroidManifest.xml" > "$W/AndroidManifest.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 35 \
  -M "$W/AndroidManifest.xml" -I "$FW" -S "$P/src/main/res" -S "$W/public" "${res_args[@]}" \
  --rename-manifest-package com.example.algharqmedical --extra-packages "$extra" -F "$B/resources.ap_" -J "$GEN" --output-text-symbols "$W"

# The checked-in R.java is compiled instead of aapt's; its ids must be the ones aapt gave.
perl -ne 'if (/public static int (\w+) = (\d+);/) { printf "0x%08x %s\n", $2, $1 }' \
  "$P/src/main/java/com/example/R.java" | while read -r id name; do
  grep -qE " $name $id\$" "$W/R.txt" || { echo "aapt gave $name another id than $id" >&2; exit 1; }
done
rm -f "$GEN/com/example/R.java"
echo "android_resource_apk=$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
