// aapt v1 requires the attr type to be the first type of the package (0x7f01xxxx), while the
// source R classes (built by a later aapt) give anim 0x7f01xxxx and attr 0x7f04xxxx. So aapt gets
// these two type bytes exchanged in public.xml, and afterwards every id of package 0x7f whose type
// byte is one of them is exchanged back: in resources.arsc (type chunks, the type name pool, entry
// values, style parents and keys), in each compiled XML file of the package (resource map and
// typed values) and in R.txt. The result has the ids the source R classes give.
// Evaluated by android.groovy; returns [swapId: Closure, patchApk: Closure, patchRTxt: Closure].
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

int A = 0x01, B = 0x04   // anim in the source R classes, attr in the source R classes

def swapId = { long id ->
    int v = (int) id
    if ((v >>> 24) != 0x7f) return v
    int t = (v >>> 16) & 0xff
    if (t == A) return (int) ((v & 0xff00ffffL) | (B << 16))
    if (t == B) return (int) ((v & 0xff00ffffL) | (A << 16))
    return v
}
// Res_value: size u16, res0 u8, dataType u8, data u32. Reference-like types carry an id.
def swapValue = { ByteBuffer b, int at ->
    int type = b.get(at + 3) & 0xff
    if (type in [0x01, 0x02, 0x07, 0x08]) b.putInt(at + 4, swapId(b.getInt(at + 4)))
}
def patchArsc = { byte[] data ->
    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    int tableHeader = b.getShort(2) & 0xffff
    int end = b.getInt(4)
    int p = tableHeader
    while (p < end) {
        int ctype = b.getShort(p) & 0xffff, chead = b.getShort(p + 2) & 0xffff, csize = b.getInt(p + 4)
        if (ctype == 0x0200 && b.getInt(p + 8) == 0x7f) {
            int typeStrings = p + b.getInt(p + 8 + 4 + 256)
            // type name pool: string i names type i + 1; exchange the offsets of A and B
            int offs = typeStrings + (b.getShort(typeStrings + 2) & 0xffff)
            int oa = b.getInt(offs + 4 * (A - 1)), ob = b.getInt(offs + 4 * (B - 1))
            b.putInt(offs + 4 * (A - 1), ob)
            b.putInt(offs + 4 * (B - 1), oa)
            int q = p + chead
            while (q < p + csize) {
                int t = b.getShort(q) & 0xffff, h = b.getShort(q + 2) & 0xffff, s = b.getInt(q + 4)
                if (t == 0x0202 || t == 0x0201) {
                    int id = b.get(q + 8) & 0xff
                    if (id == A) b.put(q + 8, (byte) B) else if (id == B) b.put(q + 8, (byte) A)
                }
                if (t == 0x0201) {
                    if ((b.get(q + 9) & 0x01) != 0) throw new RuntimeException('sparse resource types are not handled')
                    int count = b.getInt(q + 12), entries = q + b.getInt(q + 16)
                    for (int i = 0; i < count; i++) {
                        int off = b.getInt(q + h + 4 * i)
                        if (off == -1) continue
                        int e = entries + off
                        int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff
                        if ((flags & 0x0001) != 0) {
                            b.putInt(e + 8, swapId(b.getInt(e + 8)))       // parent
                            int n = b.getInt(e + 12)
                            for (int k = 0; k < n; k++) {
                                int m = e + esize + 12 * k
                                b.putInt(m, swapId(b.getInt(m)))           // key (an attr)
                                swapValue(b, m + 4)
                            }
                        } else {
                            swapValue(b, e + esize)
                        }
                    }
                }
                q += s
            }
        }
        p += csize
    }
    data
}
def patchXml = { byte[] data ->
    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    if (data.length < 8 || (b.getShort(0) & 0xffff) != 0x0003) return data
    int p = b.getShort(2) & 0xffff
    int end = b.getInt(4)
    while (p < end) {
        int t = b.getShort(p) & 0xffff, h = b.getShort(p + 2) & 0xffff, s = b.getInt(p + 4)
        if (t == 0x0180) {
            for (int q = p + h; q < p + s; q += 4) b.putInt(q, swapId(b.getInt(q)))
        } else if (t == 0x0102) {
            int ext = p + h
            int start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff
            for (int i = 0; i < count; i++) swapValue(b, ext + start + size * i + 12)
        } else if (t == 0x0104) {
            swapValue(b, p + h + 4)
        }
        p += s
    }
    data
}
def patchApk = { File apk ->
    File tmp = new File(apk.path + '.tmp')
    new ZipFile(apk).withCloseable { z ->
        tmp.withOutputStream { os ->
            ZipOutputStream out = new ZipOutputStream(os)
            z.entries().each { ZipEntry e ->
                byte[] data = z.getInputStream(e).bytes
                if (e.name == 'resources.arsc') data = patchArsc(data)
                else if (e.name.endsWith('.xml') && (e.name == 'AndroidManifest.xml' || e.name.startsWith('res/'))) data = patchXml(data)
                ZipEntry n = new ZipEntry(e.name)
                n.method = e.method
                if (e.method == ZipEntry.STORED) {
                    CRC32 crc = new CRC32()
                    crc.update(data)
                    n.size = data.length
                    n.compressedSize = data.length
                    n.crc = crc.value
                }
                out.putNextEntry(n)
                out.write(data)
                out.closeEntry()
            }
            out.finish()
        }
    }
    apk.delete()
    tmp.renameTo(apk)
}
def patchRTxt = { File rtxt ->
    rtxt.text = rtxt.text.replaceAll(/0x7f[0-9a-f]{6}/) { String h -> String.format('0x%08x', swapId(Long.decode(h))) }
}
[swapId: swapId, patchApk: patchApk, patchRTxt: patchRTxt]
