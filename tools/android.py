#!/usr/bin/env python3
"""Android side of the Maven build (there is no Gradle here).

Unpacks every AAR that maven-dependency-plugin copied into target/aars onto the classpath
(target/classes), makes their res/ folders readable by Debian's aapt 1 (API 29 framework),
compiles src/main/res with them into the app's R.java and a resource apk, writes a small R for
each library package, and points Robolectric at the apk and the manifest.
usage: android.py TARGET_DIR
"""
import glob, os, re, shutil, subprocess, sys, zipfile

PKG = 'com.lanrivel.privacyLock'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
libres = os.path.join(target, 'aar-res')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')


def unpack_jar(data):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            meta = name.startswith('META-INF/')
            if name.endswith('/') or (meta and not name.endswith('.kotlin_module')):
                continue
            jar.extract(name, classes)


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('android:lStar', 'android_lStar')
    text = re.sub(r'<attr name="android_lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    return re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def copy_res(src, dst):
    """Copies one library's res/ with the changes aapt 1 needs."""
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    ids = set()
    for folder in os.listdir(src):
        level = re.search(r'-v(\d+)$', folder)
        if level and int(level.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(path, os.path.join(dst, folder, name))
                continue
            text = open(path, encoding='utf-8').read()
            ids.update(re.findall(r'@\+id/([\w.]+)', text))
            if folder.startswith('values'):
                text = fix_values(text, macros)
            else:
                text = text.replace('android:lStar', 'app:android_lStar') if 'xmlns:app=' in text else text
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            open(os.path.join(dst, folder, name), 'w', encoding='utf-8').write(text)
    if ids:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'zz_generated_ids.xml'), 'w') as out:
            out.write('<resources>%s</resources>' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))


def main():
    stamp = os.path.join(target, 'aar-unpacked.stamp')
    aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
    res_dirs, packages = [], []
    fresh = not os.path.exists(stamp)
    if fresh:
        shutil.rmtree(libres, ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if 'AndroidManifest.xml' in names:
                found = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
                if found and any(n.startswith('res/') and not n.endswith('/') for n in names):
                    packages.append(found.group(1))
            if fresh:
                for entry in names:
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        unpack_jar(z.open(entry))
                    if entry.startswith('res/') and not entry.endswith('/'):
                        z.extract(entry, os.path.join(target, 'aar', name))
        raw = os.path.join(target, 'aar', name, 'res')
        if os.path.isdir(raw):
            if fresh:
                copy_res(raw, os.path.join(libres, name))
            res_dirs.append(os.path.join(libres, name))
    open(stamp, 'w').close()

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.apk')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '-S', os.path.join(root, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if subprocess.run(cmd).returncode:
        sys.exit('aapt failed')

    r_java = os.path.join(gen, *PKG.split('.'), 'R.java')
    text = open(r_java, encoding='utf-8').read().replace('public static final class', 'public static class')
    open(r_java, 'w', encoding='utf-8').write(text)
    kinds = re.findall(r'public static class (\w+)', text)
    for package in sorted(set(packages) - {PKG}):
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (k, PKG, k) for k in kinds)
        with open(os.path.join(folder, 'R.java'), 'w') as out:
            out.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                  % (manifest, apk, PKG))


main()
