#!/usr/bin/env python3
"""Flattens the Android dependency graph of tools/android-deps.txt into pom.xml.

Maven can't resolve these POMs transitively (hard version ranges, AARs named without
<type>aar</type>, Kotlin-multiplatform roots whose classes are in <name>-android / -jvm).
This walks the POMs itself: the highest version wins, the members of the groups in ALIGN
share one version, [v] / [v,v] is read as v, test/provided/optional dependencies are skipped,
KMP roots are followed but not listed, and a version that Maven Central doesn't serve is
replaced by the next served one. Every artifact is written as a direct dependency with
<exclusions>*:*</exclusions> between the BEGIN/END android-deps markers of pom.xml.
Run by hand after editing tools/android-deps.txt (not by the build).
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = 'https://repo1.maven.org/maven2'
CACHE = os.path.expanduser('~/.m2/repository')
ALIGN = ('androidx.lifecycle', 'androidx.compose.', 'androidx.activity', 'androidx.navigation',
         'androidx.savedstate', 'androidx.databinding', 'androidx.fragment', 'androidx.paging',
         'org.jetbrains.kotlinx:kotlinx-coroutines', 'org.jetbrains.kotlinx:kotlinx-serialization',
         'androidx.core:core')
DROP = {'org.jetbrains.kotlin:kotlin-stdlib-common', 'org.jetbrains.kotlin:kotlin-stdlib-jdk7',
        'org.jetbrains.kotlin:kotlin-stdlib-jdk8', 'org.jetbrains:annotations'}
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        m = re.match(r'^(\d+)$', p)
        if m:
            key.append((2, int(p), ''))
        else:
            q = re.match(r'^([a-zA-Z]+)(\d*)$', p)
            rank = {'alpha': -3, 'beta': -2, 'rc': -1}.get(q.group(1).lower(), 0) if q else 0
            key.append((rank, int(q.group(2) or 0) if q else 0, p))
    while key and key[-1] == (2, 0, ''):
        key.pop()
    return key


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, 'rb').read()
    try:
        data = urllib.request.urlopen(REPO + '/' + path, timeout=60).read()
    except Exception:
        return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, 'wb').write(data)
    return data


def pom_path(g, a, v):
    return '%s/%s/%s/%s-%s.pom' % (g.replace('.', '/'), a, v, a, v)


_served = {}


def served_version(g, a, v):
    """v if its POM is served, else the next served version from maven-metadata.xml."""
    k = (g, a, v)
    if k in _served:
        return _served[k]
    out = v
    if fetch(pom_path(g, a, v)) is None:
        meta = fetch('%s/%s/maven-metadata.xml' % (g.replace('.', '/'), a))
        vs = re.findall(r'<version>([^<]+)</version>', meta.decode()) if meta else []
        later = sorted([x for x in vs if vkey(x) > vkey(v) and not re.search('alpha|beta|rc|dev|eap', x, re.I)], key=vkey)
        out = next((x for x in later if fetch(pom_path(g, a, x)) is not None), None)
        print('note: %s:%s:%s is not served, taking %s' % (g, a, v, out), file=sys.stderr)
    _served[k] = out
    return out


_variants = {}


def kmp_variant(g, a, v):
    """'<a>-android' or '<a>-jvm' when g:a is a Kotlin-multiplatform root published with that variant at v."""
    if a.endswith(('-android', '-jvm')):
        return None
    if (g, a, v) not in _variants:
        _variants[(g, a, v)] = next((a + s for s in ('-android', '-jvm') if fetch(pom_path(g, a + s, v)) is not None), None)
    return _variants[(g, a, v)]


_poms = {}


def pom(g, a, v):
    k = (g, a, v)
    if k in _poms:
        return _poms[k]
    data = fetch(pom_path(g, a, v))
    if data is None:
        raise SystemExit('cannot fetch POM %s:%s:%s' % k)
    root = ET.fromstring(data)
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    parent = root.find(NS + 'parent')
    managed = {}
    packaging = t(root, 'packaging') or 'jar'
    if parent is not None:
        pp = pom(t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version'))
        props = dict(pp['props'], **props)
        managed.update(pp['managed'])
        props['project.parent.version'] = t(parent, 'version')
    pr = root.find(NS + 'properties')
    if pr is not None:
        for e in pr:
            props[e.tag.replace(NS, '')] = (e.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            managed[(sub(t(d, 'groupId')), sub(t(d, 'artifactId')))] = sub(t(d, 'version'))
    deps = []
    ds = root.find(NS + 'dependencies')
    if ds is not None:
        for d in ds.findall(NS + 'dependency'):
            dg, da = sub(t(d, 'groupId')), sub(t(d, 'artifactId'))
            dv = sub(t(d, 'version')) or managed.get((dg, da), '')
            dv = re.sub(r'^\[([^,\]]+)(,\s*\1)?\]$', r'\1', dv)
            scope = t(d, 'scope') or 'compile'
            if scope in ('test', 'provided', 'system', 'import') or t(d, 'optional') == 'true' or not dv:
                continue
            deps.append((dg, da, dv))
    res = {'packaging': packaging, 'deps': deps, 'props': props, 'managed': managed}
    _poms[k] = res
    return res


def aligned(g, a):
    """The alignment group of g:a (its members share the highest version), or None."""
    for p in ALIGN:
        if p.endswith('.'):
            if g.startswith(p):
                return g
        elif p == 'androidx.core:core':
            if g == 'androidx.core' and a in ('core', 'core-ktx'):
                return p
        elif ':' in p:
            if (g + ':' + a).startswith(p):
                return p
        elif g == p:
            return g
    return None


def resolve(roots):
    want = {}
    for g, a, v in roots:
        want[(g, a)] = max(want.get((g, a), v), v, key=vkey)
    while True:
        req = dict(want)
        seen, stack, kinds = set(), list(want), {}
        while stack:
            g, a = stack.pop()
            if (g, a) in seen or g + ':' + a in DROP:
                continue
            seen.add((g, a))
            v = served_version(g, a, req[(g, a)])
            variant = kmp_variant(g, a, v)
            if variant:  # a KMP root: its classes (and the dependencies that go with them) are in the variant
                if (g, variant) not in req or vkey(v) > vkey(req[(g, variant)]):
                    req[(g, variant)] = v
                stack.append((g, variant))
                continue
            p = pom(g, a, v)
            kinds[(g, a)] = (v, p)
            for dg, da, dv in p['deps']:
                if dg + ':' + da in DROP:
                    continue
                if (dg, da) not in req or vkey(dv) > vkey(req[(dg, da)]):
                    req[(dg, da)] = dv
                stack.append((dg, da))
        groups = {}
        for (g, a), v in req.items():
            al = aligned(g, a)
            if al:
                groups[al] = max(groups.get(al, v), v, key=vkey)
        for (g, a) in list(req):
            al = aligned(g, a)
            if al and g + ':' + a not in DROP:
                req[(g, a)] = groups[al]
        if req == want:
            return kinds
        want = req


def artifacts(kinds):
    out = {}
    for (g, a), (v, p) in kinds.items():
        if p['packaging'] == 'pom':
            continue
        out[(g, a)] = (v, 'aar' if p['packaging'] == 'aar' else 'jar')
    return out


def main():
    main_roots, test_roots = [], []
    for line in open(os.path.join(ROOT, 'tools', 'android-deps.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        f = line.split(':')
        (test_roots if len(f) > 3 and f[3] == 'test' else main_roots).append(tuple(f[:3]))
    main = artifacts(resolve(main_roots))
    every = artifacts(resolve(main_roots + test_roots))
    lines = ['    <!-- BEGIN android-deps (written by tools/android-deps.py) -->']
    for (g, a), (v, typ) in sorted(every.items()):
        scope = '' if (g, a) in main else '<scope>test</scope>'
        typ_xml = '<type>aar</type>' if typ == 'aar' else ''
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     % (g, a, v, typ_xml, scope))
    lines.append('    <!-- END android-deps -->')
    path = os.path.join(ROOT, 'pom.xml')
    text = open(path).read()
    text = re.sub(r' *<!-- BEGIN android-deps.*?<!-- END android-deps -->', lambda m: '\n'.join(lines), text, flags=re.S)
    open(path, 'w').write(text)
    print('%d artifacts (%d test only)' % (len(every), len(every) - len(main)))


if __name__ == '__main__':
    main()
