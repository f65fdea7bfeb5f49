// Unzips every AAR dependency, puts its classes.jar on the class paths, and runs aapt (v1) over the app's
// resources and the AARs' resources: it writes R for the app, for com.telravia.mxfashion and for every
// library package, compiles them into target/classes, and packs target/resources.ap_ for Robolectric.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import javax.tools.ToolProvider
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def unzip(File zip, File dest) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def resDirs = []
def packages = ['com.telravia.mxfashion']
def stamp = new StringBuilder()

project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarRoot, a.groupId + '_' + a.artifactId + '_' + a.version)
    if (!dir.exists()) {
        unzip(a.file, dir)
        // aapt v1 reads no <id name="x"/> written by aapt2-era libraries
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.write(fixed, 'UTF-8')
            }
        }
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) new ZipOutputStream(new FileOutputStream(jar)).close()
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    a.file = jar
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) resDirs << res
    def pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)
    if (pkg.find() && !packages.contains(pkg.group(1))) packages << pkg.group(1)
    stamp << a.id << '\n'
}

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def genDir = new File(target, 'generated-sources/r')
def classes = new File(target, 'classes')
def apk = new File(target, 'resources.ap_')
def stampFile = new File(target, 'aapt.stamp')
[manifest, appRes, new File(base, 'src/main/assets')].each { root ->
    if (root.isFile()) stamp << root.path << root.lastModified() << '\n'
    else if (root.exists()) root.eachFileRecurse { stamp << it.path << it.lastModified() << '\n' }
}
if (stampFile.exists() && stampFile.text == stamp.toString() && apk.exists() && new File(classes, 'com/telravia/vesti/R.class').exists()) {
    log.info('aapt: resources unchanged')
    return
}

genDir.deleteDir()
genDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['framework.res'], '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['-J', genDir.path, '-F', apk.path, '--extra-packages', packages.join(':')]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) throw new RuntimeException('aapt failed:\n' + err + out)

// recompile R from scratch so no stale id survives
packages.plus(0, 'com.telravia.vesti').each { new File(classes, it.replace('.', '/')).listFiles()?.findAll { it.name ==~ /R(\$.*)?\.class/ }*.delete() }
classes.mkdirs()
def sources = []
genDir.eachFileRecurse { if (it.name.endsWith('.java')) sources << it.path }
def javac = ToolProvider.systemJavaCompiler
if (javac.run(null, null, null, *(['--release', '8', '-nowarn', '-d', classes.path] + sources)) != 0)
    throw new RuntimeException('javac failed on R')
stampFile.text = stamp.toString()
log.info('aapt: R for ' + packages.size() + ' packages')
