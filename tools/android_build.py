#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path, so this unpacks each AAR that
maven-dependency-plugin listed (target/aars-main.txt, target/aars-test.txt), puts its classes
into target/classes (test-only AARs into target/test-classes), links the app's and the
libraries' res with Debian's aapt1 into target/resources.ap_, writes R.java for the app, for
the image selector (R and ButterKnife's R2) and for each library package, and writes
Robolectric's test_config.properties.
Usage: python3 tools/android_build.py FRAMEWORK_RES_APK
"""
import os
import re
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.zenrilia.fakechatforwhatsapp'
SELECTOR_PACKAGE = 'com.yuyh.library.imgsel'
TARGET = 'target'
AAR_DIR = os.path.join(TARGET, 'aar')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
SYMBOLS = os.path.join(TARGET, 'r-txt')


def read_list(name):
    with open(os.path.join(TARGET, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar):
    """Unpacks an AAR once into target/aar/<file name> and returns that folder."""
    folder = os.path.join(AAR_DIR, os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        fix_res(os.path.join(folder, 'res'))
    return folder


def fix_res(res):
    """Rewrites the three things in AAR res that aapt1 rejects."""
    if not os.path.isdir(res):
        return
    for root, _, files in os.walk(res):
        for name in files:
            path = os.path.join(root, name)
            if not name.endswith('.xml'):
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = text
            if os.path.basename(root).startswith('values'):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
                new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            elif os.path.basename(root).startswith('layout'):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)


def extract_classes(folder, dest, overwrite=True):
    jars = [os.path.join(folder, 'classes.jar')]
    libs = os.path.join(folder, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                if info.is_dir() or not info.filename.endswith('.class'):
                    continue
                out = os.path.join(dest, info.filename)
                if not overwrite and os.path.exists(out):
                    continue
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(info))


def manifest_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def parse_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, class_name, entries, final):
    by_type = {}
    for (rtype, name), (jtype, value) in entries:
        by_type.setdefault(rtype, []).append((jtype, name, value))
    mod = 'public static final' if final else 'public static'
    lines = ['package %s;' % package, '', 'public final class %s {' % class_name]
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            lines.append('    %s %s %s = %s;' % (mod, jtype, name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, class_name + '.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    framework = sys.argv[1]
    main_aars = read_list('aars-main.txt')
    test_aars = [a for a in read_list('aars-test.txt') if a not in main_aars]
    support = [a for a in main_aars if '/com/android/support/' in a]
    libraries = []
    for aar in main_aars:
        if aar in support:
            continue
        folder = unpack(aar)
        extract_classes(folder, CLASSES)
        libraries.append(folder)
    # The old support library only serves the sliding panel's classes: its res is not linked
    # (its attrs clash with androidx) and it never replaces androidx's copy of a class.
    for aar in support:
        extract_classes(unpack(aar), CLASSES, overwrite=False)
    for aar in test_aars:
        extract_classes(unpack(aar), TEST_CLASSES)

    res_dirs = ['src/main/res', 'stubs/res']
    res_dirs += [os.path.join(f, 'res') for f in libraries if os.path.isdir(os.path.join(f, 'res'))]
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(SYMBOLS, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-J', GEN,
               '--extra-packages', SELECTOR_PACKAGE, '--output-text-symbols', SYMBOLS,
               '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in res_dirs:
        if os.path.isdir(res):
            command += ['-S', res]
    if os.path.isdir('src/main/assets'):
        command += ['-A', 'src/main/assets']
    subprocess.run(command, check=True)

    symbols = parse_symbols(os.path.join(SYMBOLS, 'R.txt'))
    # ButterKnife's R2 is the selector's R with constant fields.
    write_r(SELECTOR_PACKAGE, 'R2', sorted(symbols.items()), True)
    packages = {}
    for folder in libraries:
        lib_symbols = os.path.join(folder, 'R.txt')
        if os.path.exists(lib_symbols) and os.path.getsize(lib_symbols) > 0:
            packages.setdefault(manifest_package(folder), set()).update(parse_symbols(lib_symbols))
    for package, keys in packages.items():
        if package not in (APP_PACKAGE, SELECTOR_PACKAGE):
            write_r(package, 'R', sorted((k, symbols[k]) for k in keys if k in symbols), False)

    config = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    base = os.path.abspath('.')
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s/src/main/AndroidManifest.xml\n' % base)
        f.write('android_resource_apk=%s/%s/resources.ap_\n' % (base, TARGET))
        f.write('android_merged_assets=%s/src/main/assets\n' % base)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
