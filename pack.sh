# Packs src/main/res at the ids R.java gives into target/lib.ap_; $1 is the android-all jar.
set -e
mkdir -p target/public/values
awk '/ class / { t = $(NF - 1) }
/=0x/ { split($5, f, /[=;]/); print "\t<public type=\"" t "\" name=\"" f[1] "\" id=\"" f[2] "\"/>"; if (t == "id") print "\t<item type=\"id\" name=\"" f[1] "\"/>" }
t == "styleable" && /=[0-9]+;/ { split($5, f, /[=;]/); sub(s "_", "", f[1]); print "\t<public type=\"attr\" name=\"" f[1] "\" id=\"" a[f[2]] "\"/>" }
/int\[\]/ { s = substr($5, 1, length($5) - 1) }
t == "styleable" { while (match($0, /0x[0-9a-f]+/)) { a[n++] = substr($0, RSTART, RLENGTH); $0 = substr($0, RSTART + RLENGTH) } }
BEGIN { print "<resources>" } END { print "</resources>" }' src/main/java/com/cybetix/lib/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/public -S src/main/res --auto-add-overlay -I "$1" -F target/lib.ap_
