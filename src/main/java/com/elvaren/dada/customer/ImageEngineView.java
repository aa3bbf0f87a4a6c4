/*
 * Displays one image slice as a grayscale or pseudo-colour bitmap, mapping short pixel values
 * through a window width and level, and handles touch for panning, pinch zoom, window adjustment
 * and distance measurement. loadSeries starts download tasks for a comma-separated URL list and
 * sizes pixel buffers from cols and rows, so setiCol and setiRow must be called first.
 * refreshBitmap rebuilds the bitmap from pixels whenever the window, inversion or colour mode
 * changes, and onDraw paints it through drawMatrix with text overlays in the corners. canDrag and
 * measureDistance are static, so every instance shares them; lock is a public static object for
 * other threads to synchronise on.
 */
package com.elvaren.dada.customer;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.elvaren.dada.entity.FileCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageEngineView extends View {

    public static final Object lock = new Object();  //供其他线程同步使用的锁
    private static boolean canDrag = false;    //这个变量控制是否可以拖动
    private static boolean measureDistance = false;   //标注变量是是否是测量距离
    FileCache fileCache;
    int cols;
    ProgressDialog progressDialog;
    byte[] rawBytes;
    /**
     * One slot per URL, sized by loadSeries.
     */
    byte[][] byteSlices;
    private Bitmap bitmap;//该view显示的bitmap
    private int rows;     //行数
    private float colSpace;
    private float dragWw;  //拖动时窗宽的变化量
    private float dragWl;  //拖动时窗位的变化量
    private String seriesUrls;  //要加载的图片的连接
    private int imageIndex;   //当前显示的是第几张图
    private int imageTotal;   //图片总张数
    private String series;
    private String patientName;
    private String sex;
    private String age;
    private String thickness = "", studyDate = "", modality = "";   //层厚、检查日期、检查类型，显示在图像的角上
    private short[] shortBuffer = null;   //解析图片得到的数组
    /**
     * Indexed [column][row]; refreshBitmap uses pixels.length as the bitmap width and
     * pixels[0].length as its height, and setPixel takes the first index as x.
     */
    short[][] pixels = null;
    /**
     * One slot per URL in the current series, sized by loadSeries.
     */
    private short[][] pixelSlices = null;   //所有要解析的图片都被装到了这里面
    private PointF center;//用来保存双指按下时两点的中心点，即两指中点
    Handler loader = new Handler();
    /**
     * Reset to zero by loadSeries for each new series.
     */
    int loadedCount = 0;
    private PointF lastPoint = new PointF();//用来保存上次事件活动的点
    /**
     * 0 means no gesture; ACTION_UP and ACTION_POINTER_UP set it back to 0.
     */
    private int touchMode = 0;//代表触摸模式，1为移动； 2为缩放
    private float pinchDistance = 0;//两指按下时候的距离
    private Matrix savedMatrix = new Matrix();//暂时存储变换的矩阵
    private Matrix drawMatrix = new Matrix();//当前绘制用的的矩阵
    private int rotation = 0;//当前旋转了多少度：0-270之间，0-90-180-270
    private int ww = 0;//当前窗宽
    private int wl = 0;//当前窗位
    /**
     * setWw and setWl write both the current and default values, and resetView copies the defaults
     * back.
     */
    private int defaultWw = 0;//默认窗宽
    private int defaultWl = 0;//默认窗位
    /**
     * Set on ACTION_DOWN and cleared by any move or second finger, so ACTION_UP changes the window
     * only after the finger has moved.
     */
    private boolean touching = false;//是否正在用户触摸屏幕
    private boolean pseudoColor = false;//是否为伪彩图片,显示假颜色
    private boolean inverted = false;//是否反色
    private boolean showingWindow = false;//是否正在考虑窗宽窗位变化
    /**
     * Set by loadSeries so the next refreshBitmap allocates a bitmap sized to the new pixel array.
     */
    private boolean needsRecreate = false;//是否需要重新创建bitmap
    private boolean windowEnabled = true;//是否允许窗宽窗位调整

    //使用Java代码创建ImageEngineView对象时，会调用该构造方法
    public ImageEngineView(Context context) {
        super(context);
        initMatrix();  //当前View的初始化
    }

    //在布局文件中使用ImageEngineView时，会调用该构造方法
    public ImageEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates fileCache.
        fileCache = new FileCache(context);
        initMatrix();
    }

    public ImageEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMatrix();
    }

    //得到两指间的距离
    public static float spacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must hold two pointers; pow with 0.5 is the
        // square root, e.g. offsets 30 and 40 give 50.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.pow(x * x + y * y, 0.5);
    }

    //得到两指间的中心点
    public static PointF midPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    //根据视图大小和图像行列数初始化绘制矩阵
    final void initMatrix() {
        // Fits the image inside the view at its own aspect ratio, using the smaller of the two
        // scale factors and splitting the leftover space evenly along the other axis; rotation
        // resets because the matrix is rebuilt unrotated.
        drawMatrix = new Matrix();
        rotation = 0;
        //步骤一：拿到该视图自定义显示的宽高
        float x = (float) getWidth() / cols;        //宽的比例
        float y = (float) getHeight() / rows;      //高的比例
        //步骤二：如果宽的比例大于高的比例，按高的比例缩放，并在X轴方向居中
        if (x > y) {
            drawMatrix.postScale(y, y);          //设置缩放比例，这里就设了高的比例
            drawMatrix.postTranslate((getWidth() - y * cols) / 2, 0);  //是将X轴方向平移
            //步骤三：否则按宽的比例缩放，并在Y轴方向居中
        } else {
            // Example: a 1080x1920 view and a 512x512 image give x 2.109 and y 3.75, so scale
            // 2.109 and a vertical offset of (1920 - 1080) / 2 = 420.
            drawMatrix.postScale(x, x);
            drawMatrix.postTranslate(0, (getHeight() - x * rows) / 2);

        }
    }

    //重置当前的View
    public void resetView() {
        // Restores the window from the last setWw and setWl, and refitting the matrix drops any
        // pan, zoom or rotation.
        ww = defaultWw;
        wl = defaultWl;
        if (bitmap != null) {
            initMatrix();
            refreshBitmap();  //按当前窗宽窗位重新生成Bitmap
            invalidate();  //刷新界面
        }
    }

    //发送开始下载的广播，然后开始下载Series（以逗号分隔的图片地址）
    public void loadSeries(String urls) {
        Intent msgIntent = new Intent("com.yd.imagechanges.customer");
        msgIntent.putExtra("msg", "开始下载");
        getContext().sendBroadcast(msgIntent);

        //显示下载进度的 dialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        seriesUrls = urls;
        // Allocated from the cols and rows set before this call, as showImage does.
        pixels = new short[cols][rows];  //初始化解析后的二维数组 cols*rows
        needsRecreate = true;
        // Each comma-separated part gets its own slot, e.g. three URLs give three slots and
        // threads numbered 1 to 3 of 3.
        String[] items = urls.split(",");
        pixelSlices = new short[items.length][];
        byteSlices = new byte[items.length][];
        loadedCount = 0;

        //多张图片用线程池下载
        if (items.length != 1) {
            // At most three downloads run at once; shutdown lets queued tasks finish but accepts
            // no new ones, and it does not wait for them.
            ExecutorService executor = Executors.newFixedThreadPool(3);
            for (int i = 0; i < items.length; i++) {
                executor.execute(new ImageDownloadThread(this, items[i], i + 1, items.length));
            }
            executor.shutdown();

            //只有一张图片时直接开启下载线程
        } else {
            // A single URL skips the pool and is started as its own thread.
            new ImageDownloadThread(this, items[0], 1, 1).start();
        }
    }

    //当前View是否可以拖动
    public void toggleCanDrag() {
        // Because canDrag is static, this flips drag mode for every instance.
        canDrag = !canDrag;
        invalidate();   //调用 onDraw() 方法，刷新当前的View
    }


    //切换反色显示
    public void toggleInvert() {
        Log.i("在自定义控件里面", "你点击了翻转的按钮");
        inverted = !inverted;
        if (bitmap != null) {
            refreshBitmap();  //刷新Bitmap，即刷新显示的图片
            invalidate();
        }
    }

    //切换伪彩显示
    public void togglePseudoColor() {
        // No invalidate is needed here because refreshBitmap ends with one.
        pseudoColor = !pseudoColor;
        if (bitmap != null) {
            refreshBitmap();
        }
    }

    //将图片旋转90度
    public void rotate90() {
        if (bitmap != null) {

            //步骤一：取出绘制矩阵的缩放倍数和平移量
            float[] value = new float[9];
            drawMatrix.getValues(value);
            // The scale is the length of the matrix's first row: a quarter turn moves it from the
            // x scale entry values[0] into the skew entry values[1].
            float globalScale = (float) Math.hypot(value[0], value[1]);
            float globalTransX = value[2];
            float globalTransY = value[5];
            // Upright or upside down, the image's width lies along x; turned a quarter, its height.
            float currentHalfHeight = (float) ((rotation % 180 == 0 ? bitmap.getWidth()
                    : bitmap.getHeight()) / 2.0);
            float currentHalfWidth = (float) ((rotation % 180 == 0 ? bitmap.getHeight()
                    : bitmap.getWidth()) / 2.0);
            //步骤二：计算原始绘制的中心点的位置
            float originalCenterX = globalTransX + currentHalfHeight * globalScale;
            float originalCenterY = globalTransY + currentHalfWidth * globalScale;
            //步骤三：计算新的绘制中心点的位置
            rotation += 90;
            rotation %= 360;
            float currentCenterX = originalCenterX;
            float currentCenterY = originalCenterY;
            // Keyed on the new angle, each case subtracts a full extent along every axis where the
            // origin now sits at the far edge, so the pivot is the box centre and the image turns
            // in place; e.g. at 90 the origin is top-right, so when turning to 180 x drops by the
            // full width.
            switch (rotation) {
                case 0:
                    currentCenterY -= currentHalfWidth * globalScale * 2;
                    break;
                case 90:
                    break;
                case 180:
                    currentCenterX -= currentHalfHeight * globalScale * 2;
                    break;
                case 270:
                    currentCenterX -= currentHalfHeight * globalScale * 2;
                    currentCenterY -= currentHalfWidth * globalScale * 2;
                    break;
            }
            //步骤四：将绘制矩阵旋转90度
            drawMatrix.postRotate(90, currentCenterX, currentCenterY);

            invalidate();  //请求重绘，会调用onDraw（）方法
        }
    }

    //刷新bitmap
    public void refreshBitmap() {

        // A new bitmap is made only after loadSeries sets needsRecreate; the old one is recycled
        // and a collection requested before the next allocation.
        if (needsRecreate) {
            if (bitmap != null && !bitmap.isRecycled()) {
                Log.i("释放内存", "释放内存释放内存释放内存释放内存");
                bitmap.recycle();
                bitmap = null;
            }
            System.gc();
            // RGB_565 stores 16 bits per pixel and no alpha.
            bitmap = Bitmap.createBitmap(pixels.length, pixels[0].length, Bitmap.Config.RGB_565);
            Log.i("创建bitmap", "--------------------->");
            needsRecreate = false;
        }
        for (int i = 0; i < pixels.length; i++) {
            for (int j = 0; j < pixels[0].length; j++) {
                //判断与窗宽窗位的比较
                int intensity;
                short src = pixels[i][j];
                // Values at or above wl + ww/2 are white, at or below wl - ww/2 black, and the
                // rest scale linearly with integer ww/2; e.g. ww 400 and wl 40 give bounds 240 and
                // -160, and 100 maps to 260 / 400 * 255 = 165.75, cast to 165. With ww 0 both
                // bounds equal wl, so the division is never reached.
                if (src >= wl + ww / 2) {
                    intensity = 255;
                } else if (src <= wl - ww / 2) {
                    intensity = 0;
                } else {
                    intensity = (int) ((float) (src - (wl - ww / 2)) / ww * 255.0);
                }
                int red, green, blue;
                if (pseudoColor) {
                    if (intensity < 5 && intensity == 5) {
                        red = intensity;
                        green = intensity;
                        blue = intensity;
                    } else if (intensity > 51) {
                        if (intensity <= 102) {
                            red = 0;
                            green = 255;
                            blue = 255 - 5 * (intensity - 51);
                        } else if (intensity <= 153) {
                            red = 5 * (intensity - 102);
                            green = 255;
                            blue = 0;
                        } else if (intensity <= 204) {
                            red = 255;
                            green = (int) (255 - (128 * (intensity - 153) / 51.0 + 0.5));
                            blue = 0;
                        } else if (intensity <= 255) {
                            red = 255;
                            green = (int) (127 - (127 * (intensity - 204) / 51.0 + 0.5));
                            blue = 0;
                        } else {
                            red = intensity;
                            green = intensity;
                            blue = intensity;
                        }
                    } else {
                        // At 51 and below blue stays full and green rises by 5 per level, reaching
                        // 255 at 51.
                        red = 0;
                        green = intensity * 5;
                        blue = 255;
                    }
                    // Inversion is applied to the coloured result rather than to the intensity.
                    if (inverted) {
                        blue = 255 - blue;
                        green = 255 - green;
                        red = 255 - red;
                    }
                    // One setPixel call per pixel, e.g. 262144 calls for each refresh of a 512x512
                    // image.
                    bitmap.setPixel(i, j, Color.argb(255, red, green, blue));
                } else {
                    //处理反色
                    if (inverted) {
                        intensity = 255 - intensity;
                    }
                    bitmap.setPixel(i, j, Color.argb(255, intensity, intensity, intensity));
                }
            }
        }
        invalidate();
    }

    public boolean getCanDrag() {
        return canDrag;
    }

    public boolean getMeasureDistance() {
        return measureDistance;
    }

    public int getWl() {
        return wl;
    }

    public int getWw() {
        return ww;
    }

    public float getcSpace() {
        return colSpace;
    }

    public int getiCol() {
        return cols;
    }

    public int getiRow() {
        return rows;
    }

    // 绘制图像以及四角的信息
    @TargetApi(21)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            Log.i("调用onDraw（）", "bitmap不为空");
            // drawMatrix carries the fit, pan, zoom and rotation.
            canvas.drawBitmap(bitmap, drawMatrix, null);  //onDraw中绘制Bitmap
        }

        //画窗宽窗位信息
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setTextSize(25);
        canvas.drawText("WW:" + ww, 5, getHeight() - 55, paint);
        canvas.drawText("WL:" + wl, 150, getHeight() - 55, paint);
        //处理当触屏时移动时的提示信息
        if (!canDrag && !measureDistance && showingWindow && windowEnabled) {
            paint.setColor(Color.YELLOW);
            paint.setTextSize(45);
            // Only values of 1 or more get a plus sign; a fraction such as 0.6 prints as WW:0.
            if (dragWw >= 1) {
                canvas.drawText("WW:+" + (int) dragWw, getWidth() / 2 - 40, 50, paint);
            } else {
                canvas.drawText("WW:" + (int) dragWw, getWidth() / 2 - 40, 50, paint);
            }
            if (dragWl >= 1) {
                canvas.drawText("WL:" + "+" + (int) dragWl, getWidth() / 2 - 40, 90, paint);
            } else {
                canvas.drawText("WL:" + (int) dragWl, getWidth() / 2 - 40, 90, paint);
            }
        }

        //写入数据，画出图片上四边的信息
        paint.setTextSize(25);
        paint.setColor(Color.BLUE);
        canvas.drawText("Im:" + imageIndex + "/" + imageTotal, 5, 30, paint);//显示当前第几张图的信息
        paint.setColor(Color.YELLOW);
        canvas.drawText("Se:" + series, 5, 55, paint);
        canvas.drawText(thickness, 5, getHeight() - 30, paint);
        canvas.drawText(studyDate, getWidth() - 230, getHeight() - 30, paint);
        canvas.drawText(modality, getWidth() - 50, 30, paint);
        canvas.drawText(patientName + sex + age, getWidth() - 160, 55, paint);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawRect(2, 2, getWidth(), getHeight(), paint);   //风格是描边

        //画出拖动图标
        if (canDrag) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            Path p1 = new Path();
            p1.moveTo(10, 100);
            p1.lineTo(20, 90);
            p1.lineTo(20, 110);
            p1.close();
            canvas.drawPath(p1, paint);
            Path p2 = new Path();
            p2.moveTo(30, 80);
            p2.lineTo(40, 70);
            p2.lineTo(50, 80);
            p2.close();
            canvas.drawPath(p2, paint);
            Path p3 = new Path();
            p3.moveTo(60, 90);
            p3.lineTo(70, 100);
            p3.lineTo(60, 110);
            p3.close();
            canvas.drawPath(p3, paint);
            Path p4 = new Path();
            p4.moveTo(50, 120);
            p4.lineTo(40, 130);
            p4.lineTo(30, 120);
            p4.close();
            canvas.drawPath(p4, paint);
            canvas.drawRect(20, 95, 60, 105, paint);
            canvas.drawRect(35, 80, 45, 120, paint);
        }

    }


    /*
     * 对事件进行过滤和细分
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap every event is still consumed and a redraw requested, but no state
        // changes.
        if (bitmap != null) {
            // ACTION_MASK strips the pointer index bits so the pointer cases match whichever
            // finger acts.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN://单点按下
                    showingWindow = false;
                    touching = true;
                    touchMode = 1;
                    // Saving the matrix and start point lets each move rebuild from them, so the
                    // pan offset is measured from touch down rather than summed per event.
                    savedMatrix.set(drawMatrix);
                    lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:  //两个手指按下
                    showingWindow = false;    //不显示窗宽窗位变化的提示
                    Log.i("有两个手指按下", "------->");
                    touching = false;
                    pinchDistance = spacing(event);
                    // Pinches starting 10 px apart or closer do not start a zoom.
                    if (pinchDistance > 10) {// 两点距离足够大时才记录中点和矩阵
                        touchMode = 2;    //这个变量决定移动（1）或缩放（2）
                        center = midPoint(event);  //得到两点触摸点中点
                        savedMatrix.set(drawMatrix);
                    }
                    break;
                case MotionEvent.ACTION_UP://手指抬起时
                    showingWindow = false;
                    // Measures the straight line from touch down to release in image pixels,
                    // dividing by the saved scale (the length of the matrix's first row, as
                    // rotate90 takes it) and multiplying by colSpace.
                    // Example: a 300 px horizontal drag at scale 2 with colSpace 1.5657 reports
                    // about 234.9.
                    if (measureDistance) {
                        float x2 = event.getX() - lastPoint.x;
                        float y2 = event.getY() - lastPoint.y;
                        float[] values = new float[9];
                        savedMatrix.getValues(values);
                        for (int i = 0; i < values.length; i++) {
                            Log.i("-->", "**" + values[i]);
                        }
                        float scale = (float) Math.hypot(values[0], values[1]);
                        double distance = Math.sqrt(Math.pow(x2 / scale * colSpace, 2) + Math.pow(y2 / scale * colSpace, 2));
                        Toast.makeText(getContext(), "你滑动的图片上实际距离为:" + distance + "毫米", Toast.LENGTH_SHORT).show();
                    } else if (touchMode == 1 && canDrag == false && touching == false && windowEnabled) {
                        float x = event.getX() - lastPoint.x;
                        float y = event.getY() - lastPoint.y;
                        ww = (int) (x + ww);
                        wl = (int) (y + wl);
                        refreshBitmap();
                    }
                    // After this a move does nothing until the next touch down.
                    touchMode = 0;
                    break;

                //手指滑动
                case MotionEvent.ACTION_MOVE:
                    touching = false;
                    if (touchMode == 1) {   //如果是拖动
                        showingWindow = true;
                        float dX, dY;  //拿到位移了多少
                        dX = event.getX() - lastPoint.x;  //位移X
                        dY = event.getY() - lastPoint.y;
                        // These only feed the on-screen hint; ww and wl change at ACTION_UP.
                        dragWw = dX;
                        dragWl = dY;
                        if (canDrag) {
                            drawMatrix.set(savedMatrix);
                            drawMatrix.postTranslate(dX, dY);  //在按下时的矩阵基础上平移
                        }
                    } else if (touchMode == 2) {   //如果是双指缩放
                        float newDistance = spacing(event);
                        if (newDistance > 10) {  //两指距离大于10像素才会缩放
                            // Scale is relative to the distance at the second finger's press and
                            // applied to the saved matrix about the first midpoint, e.g. fingers
                            // spreading from 200 to 300 px zoom 1.5 times about that point.
                            float scale = newDistance / pinchDistance;
                            drawMatrix.set(savedMatrix);
                            drawMatrix.postScale(scale, scale, center.x, center.y);  //sx, sy参数是缩放比例
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:  //有手指抬起
                    showingWindow = false;
                    // Lifting one finger ends the gesture; the remaining finger does not pan until
                    // a new touch down.
                    touchMode = 0;
                    break;
            }
        }
        // Redraws after every event so the hint and overlays follow the touch.
        invalidate();
        return true;
    }

    public void setCanDrag(boolean drag) {
        canDrag = drag;
    }

    //设置图像四角显示的信息
    public void setCornerMessage(int imageIndex, int imageTotal, String series, String thickness, String patientName, String sex, String age, String studyDate, String modality) {
        this.imageIndex = imageIndex;
        this.imageTotal = imageTotal;
        this.series = series;
        this.thickness = thickness;
        this.patientName = patientName;
        this.sex = sex;
        this.age = age;
        this.studyDate = studyDate;
        this.modality = modality;
    }

    /**
     * Unlike togglePseudoColor it calls refreshBitmap without checking the bitmap, so a series
     * must be loaded first.
     */
    public void setPseudoColor(boolean pseudoColor) {
        this.pseudoColor = pseudoColor;
        refreshBitmap();
    }

    public void setWindowEnabled(boolean isWindow) {
        windowEnabled = isWindow;
    }

    public void setMeasureDistance(boolean distance) {
        measureDistance = distance;
    }

    /**
     * Also becomes the default, so a later resetView returns to this level.
     */
    public void setWl(int l) {
        wl = l;
        defaultWl = l;
    }

    public void setWw(int w) {
        ww = w;
        defaultWw = w;
    }

    public void setcSpace(float cs) {
        colSpace = cs;
    }

    public void setiCol(int col) {
        cols = col;
    }

    public void setiRow(int row) {
        rows = row;
    }
}
