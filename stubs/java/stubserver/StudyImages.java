/*
 * 替身（stand-in）：会诊服务器图像文件的本地替代，供 ConsultationServer 使用。
 * 影像服务器上的 DICOM 像素分片、缩略图、轮播图和新闻图片拿不到，这里按图像号现算：
 * 像素是 16 位小端样本，分片格式与 customer.ImageDownloadThread 的拼装循环一致；图片是小 PNG。
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.IntBinaryOperator;
import javax.imageio.ImageIO;

/** 现算研究图像的样本、分片和各种 PNG 图片。 */
public final class StudyImages {
    /** 每幅图像的行数（IRow）、列数（ICol）和分片数。 */
    public static final int ROWS = 64, COLS = 64, PIECES = 4;
    /** 各序列的窗位、窗宽（IWL、IWW）：窗口 0..2000。 */
    public static final int WL = 1000, WW = 2000;
    /** 序列、轮播图、新闻图片所用的颜色，一个编号一种。 */
    static final int[] COLORS = {0x3070e0, 0xe07030, 0x30b050, 0xb030b0, 0xd0b020, 0x20b0b0};

    private StudyImages() {
    }

    /**
     * 图像 imageId（"库名.会诊号.序列号.图像号"）在 (x, y) 处的样本，0 <= x < COLS，0 <= y < ROWS：
     * 从左上到右下渐亮的底（0..1260），加一个圆盘（亮 500 + 300 * 序列号），圆心随会诊号和图像号移动。
     */
    public static int sample(String imageId, int x, int y) {
        String[] p = imageId.split("\\.");
        int n = p.length, cid = Integer.parseInt(p[n - 3]), s = Integer.parseInt(p[n - 2]), i = Integer.parseInt(p[n - 1]);
        // For example, image "db.7.2.3" gives cx = 20 + (18 + 35) % 24 = 25, cy = 32 and r = 12.
        // At (25, 32) the sample is 570 + 1100 = 1670.
        int cx = 20 + (i * 6 + cid * 5) % 24, cy = 16 + s * 8, r = 8 + s * 2;
        int v = 10 * (x + y);
        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
            v += 500 + 300 * s;
        }
        return v;
    }

    /**
     * 第 k 片（0 起）：12 字节小端头（0-1 首样本序号，2-3 列数，4-5 行数，6-7 样本数，8-9 片号，10-11 片数），
     * 其后是样本，按行存放（序号 = y * COLS + x）。
     */
    static byte[] piece(String imageId, int k) {
        // With 64 by 64 samples in 4 pieces, each piece holds 1024 samples in 2060 bytes, and the
        // piece starts are 0, 1024, 2048 and 3072.
        int per = ROWS * COLS / PIECES, start = k * per;
        ByteBuffer b = ByteBuffer.allocate(12 + per * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) start).putShort((short) COLS).putShort((short) ROWS).putShort((short) per)
                .putShort((short) k).putShort((short) PIECES);
        for (int idx = start; idx < start + per; idx++) {
            b.putShort((short) sample(imageId, idx % COLS, idx / COLS));
        }
        return b.array();
    }

    /** 缩略图：图像经窗宽窗位成灰度，再染上序列的颜色。 */
    static byte[] thumb(String imageId) {
        String[] p = imageId.split("\\.");
        int c = COLORS[(Integer.parseInt(p[p.length - 2]) - 1) % COLORS.length];
        return png(COLS, ROWS, (x, y) -> {
            // The window 0 to 2000 maps linearly to 0 to 255; for example, the sample 1670 gives
            // grey 212.
            int g = Math.max(0, Math.min(255, (sample(imageId, x, y) - (WL - WW / 2)) * 255 / WW));
            return ((c >> 16 & 255) * g / 255) << 16 | ((c >> 8 & 255) * g / 255) << 8 | (c & 255) * g / 255;
        });
    }

    /** 纯色底上一个白色圆盘的图片，颜色取 COLORS[n % 6]。 */
    static byte[] picture(int w, int h, int n) {
        int c = COLORS[Math.floorMod(n, COLORS.length)], r = h / 3;
        return png(w, h, (x, y) -> (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) <= r * r ? 0xffffff : c);
    }

    private static byte[] png(int w, int h, IntBinaryOperator rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
