#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes onto the class
# path in target/classes), then runs aapt once over the app's resources and every AAR's, which
# writes R for the app, the packages its code names, and each AAR's package.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res_args=()
packages="com.belravel.nba.mobileapp:com.example.testapp:com.belravel.common.android:com.android.databinding.library"
for aar in "$target"/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$target/aar/$name"
	if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
		rm -rf "$dir"
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			# exit status 11: the jar has no META-INF to leave out
			[ ! -f "$jar" ] || unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
		done
	fi
	package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
	[ -n "$package" ] && packages="$packages:$package"
	# androidx.core's resources clash with support-compat's; its R still comes from its package.
	case "$name" in androidx.core.core-*) continue ;; esac
	[ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
# Robolectric's own AARs (androidx.test) go on the test class path only.
for aar in "$target"/test-aars/*.aar; do
	[ -f "$aar" ] || continue
	mkdir -p "$target/test-classes"
	unzip -q -o -d "$target/test-aar" "$aar" classes.jar
	unzip -q -o "$target/test-aar/classes.jar" -d "$target/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_" \
	--extra-packages "$packages"
