// The Android build step, run by gmavenplus at generate-sources:
//  1. each AAR's classes.jar (and libs/*.jar) goes on the compile and test class paths;
//  2. the app's sources (src/main/java, stubs/android) less the pom's app.excluded list are copied to target/app-src;
//  3. the app's and the libraries' res are packaged by aapt into target/resources.ap_, with the ids of the
//     source R classes fixed by a generated public.xml, and each library gets its R class with the ids of that table;
//  4. Robolectric's test_config.properties points at the manifest and the resource package.
import groovy.xml.XmlSlurper
import java.nio.file.FileSystems
import java.nio.file.Files
import java.security.MessageDigest
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

File base = project.basedir
File target = new File(project.build.directory)
target.mkdirs()
def log = { String s -> println "[android] " + s }

// ---------------------------------------------------------------- 1. AARs on the class path
def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true
classpathHandler.language = 'java'
def offClasspathHandler = new DefaultArtifactHandler('aar')
offClasspathHandler.addedToClasspath = false
def aars = []
def extra = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    File dir = new File(target, "aar/${a.groupId}/${a.artifactId}")
    File stamp = new File(dir, '.stamp')
    String id = a.file.absolutePath + ':' + a.file.lastModified()
    if (!stamp.exists() || stamp.text != id) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { z ->
            z.entries().each { e ->
                String n = e.name
                if (e.directory) return
                if (n == 'classes.jar' || (n.startsWith('libs/') && n.endsWith('.jar')) || n.startsWith('res/') ||
                        n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('assets/')) {
                    File f = new File(dir, n)
                    f.parentFile.mkdirs()
                    f.withOutputStream { o -> o << z.getInputStream(e) }
                }
            }
        }
        stamp.text = id
    }
    aars << [artifact: a, dir: dir]
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = classpathHandler
    } else {
        a.artifactHandler = offClasspathHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, a.artifactId + '-' + jar.name - '.jar', a.version, a.scope, 'jar', null, classpathHandler)
        lib.file = jar
        extra << lib
    }
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// ---------------------------------------------------------------- 2. the app's sources, less the excluded ones
def excluded = ((project.properties['app.left-out'] ?: '') + '\n' + (project.properties['app.excluded'] ?: ''))
        .readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = excluded.collect { FileSystems.default.getPathMatcher('glob:' + it) }
File appSrc = new File(target, 'app-src')
def wanted = [:]
['src/main/java', 'src/main/kotlin', 'stubs/android'].each { root ->
    File r = new File(base, root)
    if (!r.exists()) return
    r.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        def rel = base.toPath().relativize(f.toPath())
        if (matchers.any { it.matches(rel) }) return
        wanted[r.toPath().relativize(f.toPath()).toString()] = f
    }
}
appSrc.mkdirs()
int removed = 0
appSrc.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!wanted.containsKey(appSrc.toPath().relativize(f.toPath()).toString())) { f.delete(); removed++ }
}
// A source that left the build must not leave its classes behind for the others to compile against
if (removed) new File(target, 'classes').deleteDir()
wanted.each { rel, File f ->
    File t = new File(appSrc, rel)
    if (!t.exists() || t.lastModified() != f.lastModified() || t.length() != f.length()) {
        t.parentFile.mkdirs()
        Files.copy(f.toPath(), t.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
    }
}
log "${wanted.size()} source files built, ${excluded.size()} exclusion patterns"
// The compilers read target/app-src (and target/generated-sources/r), not src/main/java
project.compileSourceRoots.clear()
project.addCompileSourceRoot(appSrc.path)
project.addCompileSourceRoot(new File(target, 'generated-sources/r').path)

// ---------------------------------------------------------------- 3. resources
File frameworkRes = new File(project.properties['android.framework.res'])
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appResSrc = new File(base, 'src/main/res')
File assets = new File(base, 'src/main/assets')
def rSources = ['src/main/java/jp/daltarix/android/R.java',
                'src/main/java/jp/daltarix/android/core/designsystem/R.java',
                'src/main/java/com/socdm/d/adgeneration/R.java'].collect { new File(base, it) }.findAll { it.exists() }

// The android: attributes that the API-29 framework-res.apk knows
File knownAttrsFile = new File(target, 'android-framework-attrs.txt')
if (!knownAttrsFile.exists()) {
    def out = ['aapt', 'dump', 'resources', frameworkRes.path].execute().text
    knownAttrsFile.text = (out =~ /spec resource 0x0101\p{XDigit}{4} android:attr\/(\w+)/).collect { it[1] }.join('\n')
}
def knownAttrs = knownAttrsFile.readLines() as Set

// Library res, rewritten where aapt v1 (API 29) can't read it
def filterLog = []
def macros = [:]
aars.each { aar ->
    File res = new File(aar.dir, 'res')
    if (res.exists()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        }
    }
}
def libRes = []
aars.each { aar ->
    def a = aar.artifact
    File res = new File(aar.dir, 'res')
    if (!res.exists()) return
    File out = new File(target, "aar-res/${a.groupId}/${a.artifactId}/res")
    File stamp = new File(out.parentFile, '.stamp')
    String id = new File(aar.dir, '.stamp').text + ':filter3'
    libRes << out
    if (stamp.exists() && stamp.text == id) return
    out.deleteDir()
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String folder = f.parentFile.name
        def v = (folder =~ /-v(\d+)(-|$)/)
        if (v.find() && (v.group(1) as int) > 29) return
        File t = new File(out, folder + '/' + f.name)
        t.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), t.toPath()); return }
        String s = f.getText('UTF-8')
        String before = s
        s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
        s = s.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
        if (folder.startsWith('values')) {
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<id name="([^"]+)"\s*><\/id>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            s = s.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
            s = s.replaceAll(/<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            def unknown = [] as Set
            s = s.replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n ->
                if (knownAttrs.contains(n)) return all
                unknown << n
                "<attr name=\"android_${n}\"/>"
            }
            if (unknown) s = s.replace('</resources>', unknown.collect { "<attr name=\"android_${it}\" format=\"float\"/>" }.join('') + '</resources>')
        } else {
            s = s.replace('"@id/', '"@+id/')
        }
        if (s != before) filterLog << t.path
        t.setText(s, 'UTF-8')
    }
    stamp.text = id
}
new File(target, 'android-res-filter.txt').text = filterLog.join('\n')

// The resources that the app's and libraries' res define, as (type, R field name) -> resource name
def defined = [:]
def scanRes = { File res ->
    res.eachDir { d ->
        String type = d.name.split('-')[0]
        d.eachFile(groovy.io.FileType.FILES) { f ->
            if (type != 'values') {
                String n = f.name.replaceAll(/(\.9)?\.[^.]+$/, '')
                defined[type + '/' + n] = n
            }
            if (!f.name.endsWith('.xml')) return
            String s = f.getText('UTF-8')
            // An @+id in a layout or menu does not define a public id for aapt v1: those stay declared in public_ids.xml
            if (type != 'values') return
            def xml
            try { xml = new XmlSlurper(false, false).parseText(s) } catch (e) { log "unreadable ${f}: ${e.message}"; return }
            xml.children().each { e ->
                String tag = e.name()
                String n = e.@name.text()
                if (!n) return
                String t = [string: 'string', color: 'color', dimen: 'dimen', bool: 'bool', integer: 'integer',
                            fraction: 'fraction', style: 'style', attr: 'attr', array: 'array', 'string-array': 'array',
                            'integer-array': 'array', plurals: 'plurals', drawable: 'drawable', id: 'id',
                            'declare-styleable': 'styleable'][tag]
                if (tag == 'item') t = e.@type.text()
                if (!t) return
                defined[t + '/' + n.replace('.', '_')] = n
                if (tag == 'declare-styleable') e.children().each { c ->
                    String an = c.@name.text()
                    if (an && !an.startsWith('android:')) defined['attr/' + an] = an
                }
            }
        }
    }
}

// The ids that the source R classes give
def fixed = [:]  // 'type/name' -> id
rSources.each { File f ->
    String cls = null
    f.eachLine { line ->
        def c = (line =~ /static (?:final )?class (\w+)/)
        if (c.find()) cls = c.group(1)
        def m = (line =~ /public static (?:final )?int (\w+)\s*=\s*(0x\p{XDigit}+|\d+)\s*;/)
        if (cls && cls != 'styleable' && m.find()) {
            String v = m.group(2)
            long id = v.startsWith('0x') ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v)
            fixed[cls + '/' + m.group(1)] = id
        }
    }
}

File appRes = new File(target, 'app-res')
appRes.deleteDir()
if (appResSrc.exists()) {
    appResSrc.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        File t = new File(appRes, appResSrc.toPath().relativize(f.toPath()).toString())
        t.parentFile.mkdirs()
        Files.copy(f.toPath(), t.toPath())
    }
}
scanRes(appRes)
def appDefined = new HashMap(defined)
libRes.each { scanRes(it) }
def typeSwap = evaluate(new File(base, 'src/build/type-swap.groovy'))
def publics = []
def declareIds = []
def missing = []
fixed.sort { it.value }.each { key, id ->
    String type = key.split('/')[0]
    String field = key.split('/')[1]
    String name = defined[key]
    if (type == 'id' && !appDefined[key]) { name = field; declareIds << field }
    if (name == null) { missing << key; return }
    publics << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(typeSwap.swapId(id))}\"/>"
}
new File(appRes, 'values').mkdirs()
new File(appRes, 'values/public.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + publics.join('\n') + '\n</resources>\n', 'UTF-8')
new File(appRes, 'values/public_ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        declareIds.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
new File(target, 'android-r-undefined.txt').text = missing.join('\n') + '\n'
log "${publics.size()} ids of the source R classes fixed in public.xml; ${missing.size()} name no resource (target/android-r-undefined.txt)"

// aapt, when its inputs changed
File apk = new File(target, 'resources.ap_')
File aaptR = new File(target, 'aapt-r')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['-I', frameworkRes.path, '-F', apk.path, '-J', aaptR.path, '--output-text-symbols', target.path]
def digest = MessageDigest.getInstance('SHA-1')
digest.update(cmd.join(' ').bytes)
[appRes, assets, manifest].each { File r ->
    if (!r.exists()) return
    if (r.isFile()) { digest.update(r.bytes); return }
    r.eachFileRecurse(groovy.io.FileType.FILES) { f -> digest.update(f.path.bytes); digest.update(f.bytes) }
}
String stampValue = digest.digest().encodeHex().toString()
File aaptStamp = new File(target, 'aapt.stamp')
if (!(aaptStamp.exists() && aaptStamp.text == stampValue && apk.exists())) {
    aaptR.deleteDir()
    aaptR.mkdirs()
    new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
    def p = cmd.execute()
    def err = new StringBuilder()
    p.consumeProcessOutput(new StringBuilder(), err)
    if (p.waitFor() != 0) {
        aaptStamp.delete()
        throw new RuntimeException('aapt failed (target/aapt-command.txt):\n' + err)
    }
    typeSwap.patchApk(apk)
    typeSwap.patchRTxt(new File(target, 'R.txt'))
    aaptStamp.text = stampValue
    log 'aapt packaged target/resources.ap_'
}

// The table's ids: check the fixed ones and write each library's R class
def table = [:]  // 'type/name' -> R.txt line
new File(target, 'R.txt').eachLine { line ->
    def m = (line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/)
    if (m.find()) table[m.group(2) + '/' + m.group(3)] = m.group(1) + ' ' + m.group(4)
}
def wrong = fixed.findAll { key, id -> def l = table[key]; l && l.startsWith('int ') && Long.decode(l.substring(4).trim()) != id }
if (wrong) throw new RuntimeException('aapt gave other ids than the source R classes: ' + wrong.keySet().take(20))
File rOut = new File(target, 'generated-sources/r')
rOut.deleteDir()
def rMissing = []
def packages = [:]
aars.each { aar ->
    File rtxt = new File(aar.dir, 'R.txt')
    File man = new File(aar.dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || !man.exists() || rtxt.length() == 0) return
    String pkg = new XmlSlurper(false, false).parse(man).@package.text()
    if (!pkg || pkg == 'jp.daltarix.android') return
    def fields = packages.computeIfAbsent(pkg) { new TreeMap() }
    rtxt.eachLine { line ->
        def m = (line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/)
        if (!m.find()) return
        String key = m.group(2) + '/' + m.group(3)
        String l = table[key]
        if (l == null) { rMissing << "${pkg} ${key}"; l = m.group(1) == 'int' ? 'int 0' : 'int[] { }' }
        fields[key] = l
    }
}
packages.each { pkg, fields ->
    def byType = fields.groupBy { it.key.split('/')[0] }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, entries ->
        sb << "  public static final class ${type} {\n"
        entries.each { key, l ->
            String n = key.split('/')[1]
            if (l.startsWith('int[]')) sb << "    public static final int[] ${n} = ${l.substring(5).trim()};\n"
            else sb << "    public static final int ${n} = ${l.substring(3).trim()};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File f = new File(rOut, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
new File(target, 'android-r-missing.txt').text = rMissing.join('\n') + '\n'
log "${packages.size()} library R classes written"

// ---------------------------------------------------------------- 4. Robolectric's configuration
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=jp.daltarix.android\n"
