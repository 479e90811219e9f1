/*
 * Runs PDF edits, page rendering, image-to-PDF building and server-side format conversion on files
 * with the Android PdfBox port. Each operation names its result through output, which puts it in
 * Constants.FOLDER_PDF_TOOL under the source's base name plus a suffix, so running the same
 * operation again on the same source overwrites the earlier result. Each loaded or created
 * document is closed by try-with-resources once it has been saved or has failed.
 */
package com.tallator.pdftool.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.cos.COSStream;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The work of the PDF tools. Each writes its result into Constants.FOLDER_PDF_TOOL, named after the
 * source, and returns what it wrote. PDFBoxResourceLoader.init must have run first.
 */
public class PdfTools {

    /**
     * Strips the last extension and appends the suffix, which carries its own extension:
     * "report.v2.pdf" with "_rotated.pdf" gives "report.v2_rotated.pdf", while ".hidden" has its
     * dot at 0 and is kept whole. The folder is created when it is absent.
     */
    public static File output(File source, String suffix) {
        File folder = new File(Constants.FOLDER_PDF_TOOL);
        folder.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        return new File(folder, (dot > 0 ? name.substring(0, dot) : name) + suffix);
    }

    /** Deflates every stream that is stored uncompressed. */
    public static File compress(File source) throws IOException {
        File target = output(source, "_compressed.pdf");
        try (PDDocument document = PDDocument.load(source)) {
            // Walks every indirect object of the low-level document, not only page contents, so
            // image, font and other streams are included.
            for (COSObject object : document.getDocument().getObjects()) {
                COSBase base = object.getObject();
                // Only streams with no filter entry are rewritten; a stream that already has a
                // filter is left as it is.
                if (base instanceof COSStream && ((COSStream) base).getFilters() == null) {
                    COSStream stream = (COSStream) base;
                    byte[] data;
                    // The content is read fully into memory first, because opening the output
                    // stream replaces the stream's content.
                    try (InputStream in = stream.createInputStream()) {
                        data = IOUtils.toByteArray(in);
                    }
                    // Opening the output stream with FLATE_DECODE sets that filter on the stream
                    // and Flate-encodes the bytes written to it.
                    try (OutputStream out = stream.createOutputStream(COSName.FLATE_DECODE)) {
                        out.write(data);
                    }
                }
            }
            document.save(target);
        }
        return target;
    }

    /** One file a page. */
    public static List<File> split(File source) throws IOException {
        List<File> pages = new ArrayList<>();
        try (PDDocument document = PDDocument.load(source)) {
            // Splitter's defaults give one document per page, in page order; index i becomes the
            // 1-based suffix, so the first page is saved as _page1.pdf.
            List<PDDocument> parts = new Splitter().split(document);
            for (int i = 0; i < parts.size(); i++) {
                File target = output(source, "_page" + (i + 1) + ".pdf");
                try (PDDocument part = parts.get(i)) {
                    part.save(target);
                }
                pages.add(target);
            }
        }
        return pages;
    }

    /** Turns every page clockwise by 90 degrees. */
    public static File rotate(File source) throws IOException {
        File target = output(source, "_rotated.pdf");
        try (PDDocument document = PDDocument.load(source)) {
            for (PDPage page : document.getPages()) {
                // Adds 90 modulo 360, so 270 becomes 0 and repeated runs cycle through the four
                // orientations.
                page.setRotation((page.getRotation() + 90) % 360);
            }
            document.save(target);
        }
        return target;
    }

    public static File addPassword(File source, String password) throws IOException {
        File target = output(source, "_protected.pdf");
        try (PDDocument document = PDDocument.load(source)) {
            // The same password serves as owner and user password, and a default AccessPermission
            // grants every permission to whoever opens the file with it.
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            // The key length is set on the policy before protect reads it.
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(target);
        }
        return target;
    }

    /** Throws InvalidPasswordException for a wrong password. */
    public static File removePassword(File source, String password) throws IOException {
        File target = output(source, "_unlocked.pdf");
        // Loading with the password decrypts the document; a wrong password makes load throw
        // before any file is written.
        try (PDDocument document = PDDocument.load(source, password)) {
            document.setAllSecurityToBeRemoved(true);
            document.save(target);
        }
        return target;
    }

    /** One JPEG a page. */
    public static List<File> toJpg(File source) throws IOException {
        List<File> images = new ArrayList<>();
        try (PDDocument document = PDDocument.load(source)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // Scale 1 renders at 72 dpi, so a 612x792-point page becomes a 612x792-pixel
                // bitmap.
                Bitmap bitmap = renderer.renderImage(i, 1f);
                File target = output(source, "_page" + (i + 1) + ".jpg");
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                images.add(target);
            }
        }
        return images;
    }

    /** The sources' pages, in the order given, in one file. */
    public static File merge(List<File> sources) throws IOException {
        // A merge has no single source, so a File is built only for its name, "merged_" plus the
        // current milliseconds, and output appends ".pdf".
        File target = output(new File("merged_" + System.currentTimeMillis()), ".pdf");
        PDFMergerUtility merger = new PDFMergerUtility();
        for (File source : sources) {
            merger.addSource(source);
        }
        merger.setDestinationFileName(target.getAbsolutePath());
        // Sources are appended in list order; main-memory-only mode keeps the merge's buffers in
        // the heap rather than in temporary files.
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        return target;
    }

    /** One page an image, each page the size of its image. */
    public static File imagesToPdf(List<File> images) throws IOException {
        File target = output(new File("images_" + System.currentTimeMillis()), ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (File image : images) {
                // decodeFile gives null for a file it cannot decode; the exception then stops the
                // whole build, and the unsaved document is closed.
                Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                if (bitmap == null) {
                    throw new IOException("Not an image: " + image.getName());
                }
                // Page size in points equals the bitmap's size in pixels, so a 1200x800 image
                // gives a 1200x800-point page, about 16.7 by 11.1 inches.
                PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                document.addPage(page);
                // LosslessFactory stores the decoded pixels without JPEG compression, so the PDF
                // can be much larger than a JPEG source.
                PDImageXObject picture = LosslessFactory.createFromImage(document, bitmap);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(picture, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }
            document.save(target);
        }
        return target;
    }

    /**
     * Sends the file to the conversion server at url and saves its answer as the format given (an
     * extension such as "docx"). Nothing is written when the server fails or refuses.
     */
    public static File convert(String url, File source, String format) throws IOException {
        // The result keeps the source's base name with the format as extension: report.pdf with
        // "docx" gives report.docx.
        File target = output(source, "." + format);
        // Only the name is URL-encoded; the format goes into the query as given.
        Request request = new Request.Builder()
                .url(url + "?format=" + format + "&name=" + android.net.Uri.encode(source.getName()))
                .post(RequestBody.create(MediaType.get("application/octet-stream"), source))
                .build();
        // A three-minute read timeout keeps a slow conversion from being cut off while the client
        // waits for the answer.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(3, java.util.concurrent.TimeUnit.MINUTES).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-successful code throws before any file is opened, so neither the target nor a
            // .part file is created.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("The conversion server answered " + response.code());
            }
            // The body is written to a .part file first, so the final name appears only once the
            // whole answer has been copied.
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                IOUtils.copy(in, out);
            }
            // When the rename fails, the .part file is deleted and an IOException reports the
            // target.
            if (!partial.renameTo(target)) {
                partial.delete();
                throw new IOException("Cannot write " + target);
            }
        }
        return target;
    }
}
