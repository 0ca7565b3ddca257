#!/bin/bash
# Unpacks the AARs that Maven copied, makes R and target/app.ap_ with Debian's aapt, and makes the
# API stand-in's certificate and the tests' trust store.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aarx $T/classes $T/test-classes $T/generated-sources/r
RES=(-S res)
PKGS=()
for scope in main test; do
    for aar in $T/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        out=$T/classes
        if [ $scope = test ]; then
            [ -e "$T/aar/main/$name.aar" ] && continue
            out=$T/test-classes
        fi
        dir=$T/aarx/$name
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' > /dev/null 2>&1
        if [ $scope = main ] && [ -d "$dir/res" ]; then
            sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml 2>/dev/null || true
            RES+=(-S "$dir/res")
            PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/app.ap_

if [ ! -f $T/trust.p12 ]; then
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext SAN=dns:www.app-backend.example,dns:www.forms-service.example,dns:localhost \
        -keystore $T/standin.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias standin -keystore $T/standin.p12 -storepass changeit -file $T/standin.cer
    keytool -importcert -noprompt -alias standin -file $T/standin.cer -keystore $T/trust.p12 \
        -storetype PKCS12 -storepass changeit
fi
