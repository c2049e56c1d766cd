#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here, run in the initialize phase.

1. Unpacks the classes of every AAR (written by maven-dependency-plugin to target/aars-*.txt)
   into target/classes, or target/test-classes for AARs only tests use.
2. Copies each AAR's res/ with the rewrites aapt v1 needs, declares every @+id once, pins the ids
   the committed R.java gives to the resources src/main/res defines, and runs Debian's aapt
   against framework-res.apk into target/resources.ap_.
3. Writes one small R class per AAR package from that AAR's R.txt, with aapt's ids.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the app is.

Usage: android.py <basedir> <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
APP_PACKAGE = "org.fenrevan.feelgram"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
R_JAVA = os.path.join(BASE, "src/main/java/org/fenrevan/feelgram/R.java")
WORK = os.path.join(TARGET, "android")
FILE_TYPES = ("layout", "drawable", "mipmap", "xml", "font", "raw", "anim", "animator", "color", "menu")


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as classes:
                    for member in classes.namelist():
                        if member.endswith((".class", ".kotlin_module")):
                            classes.extract(member, dest)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def copy_res(aar, name):
    """Copies the AAR's res/ to WORK/res/<name>; returns (res dir, package, R.txt) or None."""
    out = os.path.join(WORK, "res", name)
    shutil.rmtree(out, ignore_errors=True)
    package, rtxt, has_res = None, "", False
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "AndroidManifest.xml":
                m = re.search(r'package="([^"]+)"', z.read(entry).decode("utf-8", "replace"))
                package = m.group(1) if m else None
            elif entry == "R.txt":
                rtxt = z.read(entry).decode("utf-8", "replace")
            elif entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                api = re.search(r"-v(\d+)", folder)
                if api and int(api.group(1)) >= 30:
                    continue
                data = z.read(entry)
                if folder.startswith("values"):
                    data = rewrite_values(data.decode("utf-8")).encode("utf-8")
                path = os.path.join(out, entry[len("res/"):])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                open(path, "wb").write(data)
                has_res = True
    return (out if has_res else None), package, rtxt


def res_files(folder):
    for root, _, files in os.walk(folder):
        for f in files:
            yield os.path.join(root, f)


def app_defined():
    """The (type, R field name) pairs that src/main/res defines, with each resource's real name."""
    defined = {}
    for path in res_files(APP_RES):
        kind = os.path.basename(os.path.dirname(path)).split("-")[0]
        if kind == "values":
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r'<(color|string|style|dimen|array|string-array|integer-array|bool|integer)\s+name="([^"]+)"', text):
                tag = "array" if tag.endswith("array") else tag
                defined[(tag, name.replace(".", "_"))] = name
        elif kind in FILE_TYPES:
            name = os.path.splitext(os.path.basename(path))[0].split(".")[0]
            defined[(kind, name)] = name
    return defined


def write_pins():
    """public.xml pinning R.java's ids: every id, and each other resource res/ defines."""
    out = os.path.join(WORK, "pins/values")
    os.makedirs(out, exist_ok=True)
    defined = app_defined()
    kind, items, pinned_ids = None, [], set()
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static int (\w+) = (0x[0-9a-fA-F]+);", line)
        if not m or kind is None:
            continue
        field, value = m.groups()
        if kind == "id":
            items.append(f'<item type="id" name="{field}"/>')
            items.append(f'<public type="id" name="{field}" id="{value}"/>')
            pinned_ids.add(field)
        elif (kind, field) in defined:
            items.append(f'<public type="{kind}" name="{defined[(kind, field)]}" id="{value}"/>')
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n  ' + "\n  ".join(items) + "\n</resources>\n")
    return pinned_ids


def write_ids(res_dirs, skip):
    out = os.path.join(WORK, "ids/values")
    os.makedirs(out, exist_ok=True)
    ids = set()
    for d in res_dirs:
        for path in res_files(d):
            if path.endswith(".xml"):
                ids.update(re.findall(r"@\+id/([\w.]+)", open(path, encoding="utf-8", errors="replace").read()))
    items = "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids - skip))
    with open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as f:
        f.write(f'<?xml version="1.0" encoding="utf-8"?>\n<resources>\n{items}</resources>\n')
    return os.path.dirname(out)


def parse_rtxt(text):
    """{(type, name): (java type, value)} from an R.txt."""
    symbols = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, rtxt, app_symbols):
    by_type = {}
    for (kind, name), (jtype, _) in parse_rtxt(rtxt).items():
        if (kind, name) in app_symbols:
            jtype, value = app_symbols[(kind, name)]
            by_type.setdefault(kind, []).append((jtype, name, value))
    out = os.path.join(TARGET, "generated-sources/aar-r", *package.split("."))
    os.makedirs(out, exist_ok=True)
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append(f"  public static final class {kind} {{")
        for jtype, name, value in sorted(by_type[kind], key=lambda s: s[1]):
            value = value.replace("{", "new int[] {") if jtype == "int[]" else value
            lines.append(f"    public static {jtype} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    open(os.path.join(out, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    os.makedirs(os.path.join(TARGET, "tmp"), exist_ok=True)
    main_aars = read_list("aars-main.txt")
    test_only = [a for a in read_list("aars-test.txt") if a not in main_aars]
    classes = os.path.join(TARGET, "classes")
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in test_only:
        unpack_classes(aar, os.path.join(TARGET, "test-classes"))

    libraries, lib_res = [], []
    for aar in main_aars:
        name = os.path.splitext(os.path.basename(aar))[0]
        res, package, rtxt = copy_res(aar, name)
        if res:
            lib_res.append(res)
        if package and rtxt and package != APP_PACKAGE:
            libraries.append((package, rtxt))

    pinned = write_pins()
    ids = write_ids([APP_RES] + lib_res, pinned)
    symbols_dir = os.path.join(WORK, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    r_out = os.path.join(WORK, "r-java")
    os.makedirs(r_out, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", APP_RES, "-S", os.path.join(WORK, "pins")]
    for res in lib_res:
        cmd += ["-S", res]
    cmd += ["-S", ids, "-J", r_out, "--output-text-symbols", symbols_dir, "-F", apk]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    app_symbols = parse_rtxt(open(os.path.join(symbols_dir, "R.txt")).read())
    done = set()
    for package, rtxt in libraries:
        if package not in done:
            write_library_r(package, rtxt, app_symbols)
            done.add(package)

    config = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(MANIFEST)}\n")
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
