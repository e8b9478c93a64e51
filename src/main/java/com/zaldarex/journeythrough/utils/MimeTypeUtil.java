/*
 * Maps file names to MIME types by their extension, and holds two lookup tables filled once at
 * class load: hex strings of leading file bytes mapped to extensions, and a short list of image
 * extensions. getMimeType takes the text after the last dot and compares it, ignoring case,
 * against a fixed chain of extensions. It returns the first match's type, or
 * "application/octet-stream" for anything not listed. getMimeType does not read the two tables,
 * but extensions stored in the signature map, such as "jpg" or "mpg", resolve through it to
 * "image/jpeg" and "video/mpeg".
 */
package com.zaldarex.journeythrough.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimeTypeUtil {

    /**
     * Keys are uppercase hex strings of a file's first bytes, from 2 bytes ("424D") up to 14.
     * HashMap.get matches whole keys only, so a lookup must pass an uppercase prefix exactly as
     * long as some key, which is the form DesCipherUtil.bytesToHex produces.
     */
    private static Map<String, String> signatureToExtension = new HashMap<String, String>();
    /**
     * The reference is final; the list is filled once in the static block with five lowercase
     * extensions, including "jpeg", which is not among the signature map's values.
     */
    private static final List<String> imageExtensions;

    static {
        // Runs once when the class loads, before any static method can be called; a repeated key
        // in a later put would overwrite the earlier extension.
        signatureToExtension.put("4D546864", "mid"); // MIDI (mid)
        signatureToExtension.put("FFD8FF", "jpg"); // JPEG (jpg)
        signatureToExtension.put("89504E47", "png"); // PNG (png)
        signatureToExtension.put("47494638", "gif"); // GIF (gif)
        signatureToExtension.put("49492A00", "tif"); // TIFF (tif)
        // Shortest key at 4 hex characters, so a longer prefix must be cut to that length to find
        // it.
        signatureToExtension.put("424D", "bmp"); // Windows Bitmap (bmp)
        signatureToExtension.put("41433130", "dwg"); // CAD (dwg)
        signatureToExtension.put("38425053", "psd"); // Adobe Photoshop (psd)
        signatureToExtension.put("7B5C727466", "rtf"); // Rich Text Format (rtf)
        signatureToExtension.put("3C3F786D6C", "xml");
        signatureToExtension.put("68746D6C3E", "html");
        // Longest key, 28 hex characters or 14 bytes; a file shorter than that cannot yield a
        // prefix long enough to match it.
        signatureToExtension.put("44656C69766572792D646174653A", "eml"); // Email
        signatureToExtension.put("CFAD12FEC5FD746F", "dbx"); // Outlook Express
        // (dbx)
        signatureToExtension.put("2142444E", "pst"); // Outlook (pst)
        signatureToExtension.put("D0CF11E0", "doc"); // MS Word
        signatureToExtension.put("5374616E64617264204A", "mdb"); // MS Access
        // (mdb)
        signatureToExtension.put("FF575043", "wpd"); // WordPerfect (wpd)
        signatureToExtension.put("252150532D41646F6265", "ps");
        signatureToExtension.put("255044462D312E", "pdf"); // Adobe Acrobat
        // (pdf)
        signatureToExtension.put("AC9EBD8F", "qdf"); // Quicken (qdf)
        signatureToExtension.put("E3828596", "pwl"); // Windows Password (pwl)
        signatureToExtension.put("504B0304", "zip"); // ZIP Archive (zip)
        signatureToExtension.put("52617221", "rar"); // RAR Archive (rar)
        signatureToExtension.put("57415645", "wav"); // Wave (wav)
        signatureToExtension.put("41564920", "avi"); // AVI (avi)
        signatureToExtension.put("2E7261FD", "ram"); // Real Audio (ram)
        signatureToExtension.put("2E524D46", "rm"); // Real Media (rm)
        // Two signatures share the value "mpg": keys must be unique, but values may repeat.
        signatureToExtension.put("000001BA", "mpg"); // MPEG (mpg)
        signatureToExtension.put("000001B3", "mpg"); // MPEG (mpg)
        signatureToExtension.put("6D6F6F76", "mov"); // Quicktime (mov)
        signatureToExtension.put("3026B2758E66CF11", "asf"); // Windows Media
        // (asf)
        imageExtensions = new ArrayList<String>();
        // A static final field may be assigned inside a static initializer, as here; the order of
        // the adds only affects iteration order.
        imageExtensions.add("gif");
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("bmp");
    }


    /**
     * 根据文件名得到文件类型
     *
     * @param name 文件名称
     */
    public static String getMimeType(String name) {
        if (name != null) {
            // lastIndexOf gives -1 when there is no dot, so +1 gives 0 and the whole name becomes
            // the extension: "README" stays "README" and falls to the default, "a.tar.gz" yields
            // "gz", and "photo." yields an empty string.
            String extension = name.substring(name.lastIndexOf(".") + 1);
            // Every check uses equalsIgnoreCase, so "PHOTO.JPG" and "photo.jpg" both reach
            // "image/jpeg". No extension appears twice in the chain, so the order changes no
            // result, and an unknown extension passes every check before the fallback.
            if ("ez".equalsIgnoreCase(extension))
                return "application/andrew-inset";
            if ("hqx".equalsIgnoreCase(extension))
                return "application/mac-binhex40";
            if ("cpt".equalsIgnoreCase(extension))
                return "application/mac-compactpro";
            // The signature map's "doc" resolves here; "xls" and "ppt" follow further down.
            if ("doc".equalsIgnoreCase(extension))
                return "application/msword";
            // bin, dms, lha, lzh, exe, class, so and dll all return the generic binary type, the
            // same value the final fallback gives.
            if ("bin".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("dms".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("lha".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("lzh".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("exe".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("class".equalsIgnoreCase(extension))
                return "application/octet-stream";
            // Matches only when the last segment is exactly "so", as in "native.so"; "native.so.1"
            // yields "1" and goes to the fallback, which gives the same type.
            if ("so".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("dll".equalsIgnoreCase(extension))
                return "application/octet-stream";
            if ("oda".equalsIgnoreCase(extension))
                return "application/oda";
            // The signature map's "pdf" resolves here.
            if ("pdf".equalsIgnoreCase(extension))
                return "application/pdf";
            // ai, eps and ps share the PostScript type; the signature map's "ps" lands here.
            if ("ai".equalsIgnoreCase(extension))
                return "application/postscript";
            if ("eps".equalsIgnoreCase(extension))
                return "application/postscript";
            if ("ps".equalsIgnoreCase(extension))
                return "application/postscript";
            // smi and smil are two spellings with one type.
            if ("smi".equalsIgnoreCase(extension))
                return "application/smil";
            if ("smil".equalsIgnoreCase(extension))
                return "application/smil";
            if ("mif".equalsIgnoreCase(extension))
                return "application/vnd.mif";
            if ("xls".equalsIgnoreCase(extension))
                return "application/vnd.ms-excel";
            if ("ppt".equalsIgnoreCase(extension))
                return "application/vnd.ms-powerpoint";
            if ("wbxml".equalsIgnoreCase(extension))
                return "application/vnd.wap.wbxml";
            if ("wmlc".equalsIgnoreCase(extension))
                return "application/vnd.wap.wmlc";
            if ("wmlsc".equalsIgnoreCase(extension))
                return "application/vnd.wap.wmlscriptc";
            if ("bcpio".equalsIgnoreCase(extension))
                return "application/x-bcpio";
            if ("vcd".equalsIgnoreCase(extension))
                return "application/x-cdlink";
            if ("pgn".equalsIgnoreCase(extension))
                return "application/x-chess-pgn";
            if ("cpio".equalsIgnoreCase(extension))
                return "application/x-cpio";
            if ("csh".equalsIgnoreCase(extension))
                return "application/x-csh";
            // dcr, dir and dxr share one type.
            if ("dcr".equalsIgnoreCase(extension))
                return "application/x-director";
            if ("dir".equalsIgnoreCase(extension))
                return "application/x-director";
            if ("dxr".equalsIgnoreCase(extension))
                return "application/x-director";
            if ("dvi".equalsIgnoreCase(extension))
                return "application/x-dvi";
            if ("spl".equalsIgnoreCase(extension))
                return "application/x-futuresplash";
            if ("gtar".equalsIgnoreCase(extension))
                return "application/x-gtar";
            if ("hdf".equalsIgnoreCase(extension))
                return "application/x-hdf";
            if ("js".equalsIgnoreCase(extension))
                return "application/x-javascript";
            // skp, skd, skt and skm share one type.
            if ("skp".equalsIgnoreCase(extension))
                return "application/x-koan";
            if ("skd".equalsIgnoreCase(extension))
                return "application/x-koan";
            if ("skt".equalsIgnoreCase(extension))
                return "application/x-koan";
            if ("skm".equalsIgnoreCase(extension))
                return "application/x-koan";
            if ("latex".equalsIgnoreCase(extension))
                return "application/x-latex";
            // nc and cdf both map to the same netCDF type.
            if ("nc".equalsIgnoreCase(extension))
                return "application/x-netcdf";
            if ("cdf".equalsIgnoreCase(extension))
                return "application/x-netcdf";
            if ("sh".equalsIgnoreCase(extension))
                return "application/x-sh";
            if ("shar".equalsIgnoreCase(extension))
                return "application/x-shar";
            if ("swf".equalsIgnoreCase(extension))
                return "application/x-shockwave-flash";
            if ("sit".equalsIgnoreCase(extension))
                return "application/x-stuffit";
            if ("sv4cpio".equalsIgnoreCase(extension))
                return "application/x-sv4cpio";
            if ("sv4crc".equalsIgnoreCase(extension))
                return "application/x-sv4crc";
            if ("tar".equalsIgnoreCase(extension))
                return "application/x-tar";
            if ("tcl".equalsIgnoreCase(extension))
                return "application/x-tcl";
            if ("tex".equalsIgnoreCase(extension))
                return "application/x-tex";
            if ("texinfo".equalsIgnoreCase(extension))
                return "application/x-texinfo";
            if ("texi".equalsIgnoreCase(extension))
                return "application/x-texinfo";
            // t, tr and roff share the troff type; the one-letter "t" matches only when the name
            // ends in ".t", e.g. "page.t".
            if ("t".equalsIgnoreCase(extension))
                return "application/x-troff";
            if ("tr".equalsIgnoreCase(extension))
                return "application/x-troff";
            if ("roff".equalsIgnoreCase(extension))
                return "application/x-troff";
            if ("man".equalsIgnoreCase(extension))
                return "application/x-troff-man";
            if ("me".equalsIgnoreCase(extension))
                return "application/x-troff-me";
            if ("ms".equalsIgnoreCase(extension))
                return "application/x-troff-ms";
            if ("ustar".equalsIgnoreCase(extension))
                return "application/x-ustar";
            if ("src".equalsIgnoreCase(extension))
                return "application/x-wais-source";
            // xhtml and xht are two spellings with one type.
            if ("xhtml".equalsIgnoreCase(extension))
                return "application/xhtml+xml";
            if ("xht".equalsIgnoreCase(extension))
                return "application/xhtml+xml";
            // The signature map's "zip" resolves here to "application/zip".
            if ("zip".equalsIgnoreCase(extension))
                return "application/zip";
            // Audio types start here; au and snd both give "audio/basic".
            if ("au".equalsIgnoreCase(extension))
                return "audio/basic";
            if ("snd".equalsIgnoreCase(extension))
                return "audio/basic";
            // mid, midi and kar give "audio/midi"; the signature map's "mid" lands here.
            if ("mid".equalsIgnoreCase(extension))
                return "audio/midi";
            if ("midi".equalsIgnoreCase(extension))
                return "audio/midi";
            if ("kar".equalsIgnoreCase(extension))
                return "audio/midi";
            // mpga, mp2 and mp3 give "audio/mpeg", while "mpeg" and "mpg" further down give the
            // video type.
            if ("mpga".equalsIgnoreCase(extension))
                return "audio/mpeg";
            if ("mp2".equalsIgnoreCase(extension))
                return "audio/mpeg";
            if ("mp3".equalsIgnoreCase(extension))
                return "audio/mpeg";
            if ("aif".equalsIgnoreCase(extension))
                return "audio/x-aiff";
            if ("aiff".equalsIgnoreCase(extension))
                return "audio/x-aiff";
            if ("aifc".equalsIgnoreCase(extension))
                return "audio/x-aiff";
            if ("m3u".equalsIgnoreCase(extension))
                return "audio/x-mpegurl";
            // ram and rm both give the RealAudio type, so the signature map's "ram" and "rm" land
            // here; rpm gets a separate plugin type.
            if ("ram".equalsIgnoreCase(extension))
                return "audio/x-pn-realaudio";
            if ("rm".equalsIgnoreCase(extension))
                return "audio/x-pn-realaudio";
            if ("rpm".equalsIgnoreCase(extension))
                return "audio/x-pn-realaudio-plugin";
            if ("ra".equalsIgnoreCase(extension))
                return "audio/x-realaudio";
            // The signature map's "wav" resolves here.
            if ("wav".equalsIgnoreCase(extension))
                return "audio/x-wav";
            // pdb and xyz return chemical types, not a database or text type.
            if ("pdb".equalsIgnoreCase(extension))
                return "chemical/x-pdb";
            if ("xyz".equalsIgnoreCase(extension))
                return "chemical/x-xyz";
            // Image types start here; all five entries of imageExtensions resolve in this block,
            // e.g. "bmp" to "image/bmp".
            if ("bmp".equalsIgnoreCase(extension))
                return "image/bmp";
            if ("gif".equalsIgnoreCase(extension))
                return "image/gif";
            if ("ief".equalsIgnoreCase(extension))
                return "image/ief";
            // jpeg, jpg and jpe all give "image/jpeg".
            if ("jpeg".equalsIgnoreCase(extension))
                return "image/jpeg";
            if ("jpg".equalsIgnoreCase(extension))
                return "image/jpeg";
            if ("jpe".equalsIgnoreCase(extension))
                return "image/jpeg";
            if ("png".equalsIgnoreCase(extension))
                return "image/png";
            // tiff and tif share a type; the signature map stores the short form "tif".
            if ("tiff".equalsIgnoreCase(extension))
                return "image/tiff";
            if ("tif".equalsIgnoreCase(extension))
                return "image/tiff";
            // djvu and djv are two spellings with one type.
            if ("djvu".equalsIgnoreCase(extension))
                return "image/vnd.djvu";
            if ("djv".equalsIgnoreCase(extension))
                return "image/vnd.djvu";
            if ("wbmp".equalsIgnoreCase(extension))
                return "image/vnd.wap.wbmp";
            if ("ras".equalsIgnoreCase(extension))
                return "image/x-cmu-raster";
            if ("pnm".equalsIgnoreCase(extension))
                return "image/x-portable-anymap";
            if ("pbm".equalsIgnoreCase(extension))
                return "image/x-portable-bitmap";
            if ("pgm".equalsIgnoreCase(extension))
                return "image/x-portable-graymap";
            if ("ppm".equalsIgnoreCase(extension))
                return "image/x-portable-pixmap";
            if ("rgb".equalsIgnoreCase(extension))
                return "image/x-rgb";
            if ("xbm".equalsIgnoreCase(extension))
                return "image/x-xbitmap";
            if ("xpm".equalsIgnoreCase(extension))
                return "image/x-xpixmap";
            if ("xwd".equalsIgnoreCase(extension))
                return "image/x-xwindowdump";
            // Model types: igs and iges, msh, mesh and silo, wrl and vrml are grouped by shared
            // type.
            if ("igs".equalsIgnoreCase(extension))
                return "model/iges";
            if ("iges".equalsIgnoreCase(extension))
                return "model/iges";
            if ("msh".equalsIgnoreCase(extension))
                return "model/mesh";
            if ("mesh".equalsIgnoreCase(extension))
                return "model/mesh";
            if ("silo".equalsIgnoreCase(extension))
                return "model/mesh";
            if ("wrl".equalsIgnoreCase(extension))
                return "model/vrml";
            if ("vrml".equalsIgnoreCase(extension))
                return "model/vrml";
            // Text types start here.
            if ("css".equalsIgnoreCase(extension))
                return "text/css";
            // html and htm give "text/html"; the signature map's "html" lands here.
            if ("html".equalsIgnoreCase(extension))
                return "text/html";
            if ("htm".equalsIgnoreCase(extension))
                return "text/html";
            if ("asc".equalsIgnoreCase(extension))
                return "text/plain";
            if ("txt".equalsIgnoreCase(extension))
                return "text/plain";
            // rtx gives "text/richtext", distinct from "rtf", which gives "text/rtf" next.
            if ("rtx".equalsIgnoreCase(extension))
                return "text/richtext";
            if ("rtf".equalsIgnoreCase(extension))
                return "text/rtf";
            if ("sgml".equalsIgnoreCase(extension))
                return "text/sgml";
            if ("sgm".equalsIgnoreCase(extension))
                return "text/sgml";
            if ("tsv".equalsIgnoreCase(extension))
                return "text/tab-separated-values";
            if ("wml".equalsIgnoreCase(extension))
                return "text/vnd.wap.wml";
            if ("wmls".equalsIgnoreCase(extension))
                return "text/vnd.wap.wmlscript";
            if ("etx".equalsIgnoreCase(extension))
                return "text/x-setext";
            // xsl and xml both give "text/xml"; the signature map's "xml" lands here.
            if ("xsl".equalsIgnoreCase(extension))
                return "text/xml";
            if ("xml".equalsIgnoreCase(extension))
                return "text/xml";
            // Video types: mpeg, mpg and mpe give "video/mpeg", so both of the signature map's
            // "mpg" keys end here.
            if ("mpeg".equalsIgnoreCase(extension))
                return "video/mpeg";
            if ("mpg".equalsIgnoreCase(extension))
                return "video/mpeg";
            if ("mpe".equalsIgnoreCase(extension))
                return "video/mpeg";
            // qt and mov give "video/quicktime"; the signature map's "mov" lands here.
            if ("qt".equalsIgnoreCase(extension))
                return "video/quicktime";
            if ("mov".equalsIgnoreCase(extension))
                return "video/quicktime";
            if ("mxu".equalsIgnoreCase(extension))
                return "video/vnd.mpegurl";
            // The signature map's "avi" resolves here.
            if ("avi".equalsIgnoreCase(extension))
                return "video/x-msvideo";
            if ("movie".equalsIgnoreCase(extension))
                return "video/x-sgi-movie";
            // Last explicit check; any name that gets past it goes to the fallback.
            if ("ice".equalsIgnoreCase(extension))
                return "x-conference/x-cooltalk";
        }
        // Reached for a null name and for any extension not listed. This includes the empty one
        // from a name ending in a dot, and signature-map extensions with no branch above, such as
        // "dwg", "psd", "wpd", "rar" or "asf".
        return "application/octet-stream";
    }
}
