/*
 * Hosts an inflated layout holding an image display view, a horizontal thumbnail list and paging
 * buttons, and turns a server's JSON listing of series into display data. setAdapter drives
 * startup: it sets a horizontal layout manager, starts a thumbnail download whose callback is
 * given this object, attaches scroll and item-click listeners, then requests the same URL again
 * for the full series data. parseImages builds one thumbnail Image per series, while parseDicoms
 * builds one Dicom per series with an ItemsEntity per image. parseDicoms leaves itemList pointing
 * at the last series, and showImage reads itemList at an index to configure and load the engine
 * view, so a parse must come before it.
 */
package com.elvaren.dada.customer;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.PictureAdapter;
import com.elvaren.dada.entity.Dicom;
import com.elvaren.dada.entity.Image;
import com.elvaren.dada.entity.ItemsEntity;
import com.elvaren.dada.util.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImageCustomer extends LinearLayout {

    //界面上的组件
    RadioButton pictureRadio, functionRadio;
    RecyclerView recyclerView;
    ImageEngineView engineView;
    PictureAdapter imageAdapter;
    private ImageView flastView, fnextView, lastView, nextView;
    LinearLayout pictureLayout, functionLayout, gbFunctionLayout, rbPictureLayout;
    LinearLayoutManager layoutManager;
    ArrayList<Image> images = null;

    //当前界面显示图片张数所在组件的索引
    int currentIndex;
    ArrayList<Dicom> dicoms = new ArrayList<Dicom>();   //解析封装好数据的Dicom数组
    /**
     * Reassigned for each series during parseDicoms, so after a parse it holds the items of the
     * last series. showImage indexes into this field.
     */
    ArrayList<ItemsEntity> itemList = null;  //用来装一个dicom下的itemList数据

    Handler handler = new Handler();

    boolean picturePanelOpen = false;
    boolean functionPanelOpen = false;
    int position = 0;

    /**
     * Keyed pixel arrays sized in kilobytes by PixelCache; only the two-argument constructor
     * creates it, and the other constructors leave it null.
     */
    private LruCache<String, short[][]> cache;


    public ImageCustomer(Context context) {
        super(context);
        initView();
    }

    //构造方法进行控件初始化，和缓存初始化
    public ImageCustomer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // maxMemory is in kilobytes to match PixelCache's kilobyte sizeOf, e.g. a 256 MB heap
        // gives 262144 KB and a cacheSize of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this cache.
        final int cacheSize = maxMemory / 8;
        cache = new PixelCache(this, cacheSize);
    }

    public ImageCustomer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //发送请求加载数据
    public ArrayList<Dicom> loadDicoms(String url) {
        // x.http().get returns before the response arrives, so this returns the live dicoms field
        // that parseDicoms appends to, which may still be empty at that point.
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new DicomLoadCallback(this));

        return dicoms;
    }


    /**
     * Runs from every constructor; inflating with this as the root attaches the layout's children
     * directly to this LinearLayout.
     */
    public void initView() {
        //把布局填充到当前控件中
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_view, this);

        //通过inflate得到view，再通过view.findViewById，就可以获取组件了
        engineView = (ImageEngineView) view.findViewById(R.id.customer_view_cs_image);  //操作图片显示的组件
        flastView = (ImageView) view.findViewById(R.id.customer_view_iv_Flast);
        fnextView = (ImageView) view.findViewById(R.id.customer_view_iv_Fnext);
        functionRadio = (RadioButton) view.findViewById(R.id.customer_view_rb_function);
        pictureRadio = (RadioButton) view.findViewById(R.id.customer_view_rb_picture);
        lastView = (ImageView) view.findViewById(R.id.customer_view_iv_last);  //上一页的按钮
        nextView = (ImageView) view.findViewById(R.id.customer_view_iv_next);  //下一页的按钮
        recyclerView = (RecyclerView) view.findViewById(R.id.customer_view_rv_recyclerView);
        pictureLayout = (LinearLayout) view.findViewById(R.id.customer_view_ll_picture);
        functionLayout = (LinearLayout) view.findViewById(R.id.customer_view_ll_function);
        gbFunctionLayout = (LinearLayout) view.findViewById(R.id.customer_view_ll_gb_function);
        rbPictureLayout = (LinearLayout) view.findViewById(R.id.customer_view_ll_rb_picture);

        // Listeners are attached only after every view has been found above, since setOnClick
        // dereferences them.
        setOnClick();   //得到对象后，还要给每个对象设置监听事件

        images = new ArrayList<Image>();
        // The adapter starts on an empty list.
        imageAdapter = new PictureAdapter(images);   //得到 PictureAdapter 对象
        recyclerView.setAdapter(imageAdapter);   //给RecyclerView设置Adapter


    }

    //显示指定索引的图像
    public void showImage(int index) {
        // Window, row and column values are stored as strings and parsed with new Integer, which
        // throws NumberFormatException on non-numeric text.
        engineView.setWw(new Integer(itemList.get(index).getIWW()));
        engineView.setWl(new Integer(itemList.get(index).getIWL()));
        engineView.setiRow(new Integer(itemList.get(index).getIRow()));
        engineView.setiCol(new Integer(itemList.get(index).getICol()));
        // The constant 1.5657 is the column spacing that ImageEngineView multiplies into measured
        // distances.
        engineView.setcSpace(1.5657f);
        // getCurrentSize is the item's 1-based position and getSize the series length, as
        // parseDicoms sets them; the series label is currentIndex + 1, e.g. index 0 shows as 1, so
        // callers keep currentIndex in step with index.
        engineView.setCornerMessage(itemList.get(index).getCurrentSize(), itemList.get(index).getSize(), "" + (currentIndex + 1), itemList.get(index).getCThick(), itemList.get(index).getCPName(), itemList.get(index).getCSex(), itemList.get(index).getCAge(), itemList.get(index).getDSJ(), itemList.get(index).getCModality());
        // loadSeries sizes its pixel array from the rows and columns set above, so those setters
        // must run first.
        engineView.loadSeries(itemList.get(index).getCURL());

    }


    //加载图片列表
    public ArrayList<Image> loadImages(String url) {
        // The field is replaced before the download starts; parseImages appends to this same
        // field, and the caller gets it back at once, still empty.
        images = new ArrayList<Image>();  //一组图片列表
        ImageDownloader.download(url, new DataLoadCallback(this), 1);
        return images;
    }

    //解析服务器上图片的操作
    public ArrayList<Image> parseImages(String images) {
        try {

            // Expects an array of objects each holding a dicom array of series, each series
            // holding an items array.
            JSONArray jsonArray = new JSONArray(images);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("dicom");
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONArray jsonArray3 = jsonArray2.getJSONObject(j).getJSONArray("items");
                    // k only takes the value 0, so each series yields one thumbnail from its first
                    // item, carrying that item's CJpg URL and the series item count, e.g. series
                    // of 30 and 12 images give two Images with sizes 30 and 12.
                    for (int k = 0; k < 1; k++) {
                        // An empty items array throws JSONException here, ending the whole parse
                        // with whatever was added so far.
                        JSONObject jsonObject = jsonArray3.getJSONObject(k);
                        Image image = new Image();
                        String imageUrl = jsonObject.getString("CJpg");
                        int size = jsonArray3.length();
                        image.setImageUrl(imageUrl);
                        image.setSize(size);
                        // The parameter shadows the field, so this.images is needed to reach the
                        // list.
                        this.images.add(image);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.images;
    }

    //解析数据的重要操作
    public ArrayList<Dicom> parseDicoms(String dicoms) {

        //开始解析数据
        try {
            // Same nesting as parseImages, but every series becomes a Dicom and every item an
            // ItemsEntity.
            JSONArray jsonArray = new JSONArray(dicoms);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("dicom");
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(j);
                    Dicom dicom = new Dicom();
                    // A new list per series, so each Dicom owns its own items.
                    itemList = new ArrayList<ItemsEntity>();
                    JSONArray jsonArray3 = jsonObject.getJSONArray("items");  //解析出图片列表
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        JSONObject jsonObject2 = jsonArray3.getJSONObject(k);
                        ItemsEntity itemsEntity = new ItemsEntity();
                        // getString throws JSONException when any of these keys is absent; the
                        // parse stops at that item, the partly built series is not added, and
                        // earlier series stay.
                        itemsEntity.setIID(jsonObject2.getString("IID"));
                        itemsEntity.setPID(jsonObject2.getString("PID"));
                        itemsEntity.setINum(jsonObject2.getString("INum"));
                        itemsEntity.setCJpg(jsonObject2.getString("CJpg"));
                        itemsEntity.setCLocalStr(jsonObject2.getString("CLocalStr"));
                        itemsEntity.setCModality(jsonObject2.getString("CModality"));
                        itemsEntity.setCImageType(jsonObject2.getString("CImageType"));
                        itemsEntity.setCImageID(jsonObject2.getString("CImageID"));
                        itemsEntity.setDSJ(jsonObject2.getString("DSJ"));
                        itemsEntity.setCHos(jsonObject2.getString("CHos"));
                        itemsEntity.setCDes(jsonObject2.getString("CDes"));
                        itemsEntity.setCPName(jsonObject2.getString("CPName"));
                        itemsEntity.setCPUID(jsonObject2.getString("CPUID"));
                        itemsEntity.setDPDate(jsonObject2.getString("DPDate"));
                        itemsEntity.setCSex(jsonObject2.getString("CSex"));
                        itemsEntity.setCAge(jsonObject2.getString("CAge"));
                        itemsEntity.setISNum(jsonObject2.getString("ISNum"));
                        itemsEntity.setIQNum(jsonObject2.getString("IQNum"));
                        itemsEntity.setIINum(jsonObject2.getString("IINum"));
                        itemsEntity.setIRow(jsonObject2.getString("IRow"));
                        itemsEntity.setICol(jsonObject2.getString("ICol"));
                        itemsEntity.setCSpace(jsonObject2.getString("CSpace"));
                        itemsEntity.setIWL(jsonObject2.getString("IWL"));
                        itemsEntity.setIWW(jsonObject2.getString("IWW"));
                        itemsEntity.setCO(jsonObject2.getString("CO"));
                        itemsEntity.setCVec(jsonObject2.getString("CVec"));
                        itemsEntity.setCBZ(jsonObject2.getString("CBZ"));
                        itemsEntity.setCThick(jsonObject2.getString("CThick"));
                        itemsEntity.setCTre(jsonObject2.getString("CTre"));
                        itemsEntity.setCRect(jsonObject2.getString("CRect"));
                        itemsEntity.setCURL(jsonObject2.getString("CURL"));
                        // Size is the series length and currentSize the 1-based position, e.g. the
                        // third of 20 items gets 3 and 20.
                        itemsEntity.setSize(jsonArray3.length());
                        itemsEntity.setCurrentSize(k + 1);
                        itemList.add(itemsEntity);
                    }

                    dicom.setItems(itemList);
                    // Appends to the field, so repeated calls keep the series from earlier loads.
                    this.dicoms.add(dicom);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows when no series was added, whether the array was empty or the first series failed
        // to parse.
        if (this.dicoms.size() == 0) {
            Toast.makeText(getContext(), "该患者图像信息为空", Toast.LENGTH_SHORT).show();
        }

        return this.dicoms;
    }

    //设置图片的适配器（在这个里面，就用到了 loadImages 方法）
    public void setAdapter(String imageUrl) {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Thumbnails and full series data both come from the same URL, requested once here and
        // again by loadDicoms below.
        loadImages(imageUrl);
        // The scroll and item-click listeners receive this view so they can reach its fields.
        recyclerView.addOnScrollListener(new PageScrollListener(this));

        imageAdapter.setOnItemClickListener(new DicomItemClickListener(this));

        loadDicoms(imageUrl);

    }

    //将各种操作的按钮，和各种组件设置成可点击
    public void setOnClick() {
        // Each listener receives this view; all six views must already be found by initView.
        rbPictureLayout.setOnClickListener(new FirstTabClickListener(this));
        gbFunctionLayout.setOnClickListener(new SecondTabClickListener(this));
        flastView.setOnClickListener(new ScrollLeftClickListener(this));
        fnextView.setOnClickListener(new ScrollRightClickListener(this));
        lastView.setOnClickListener(new PrevPageClickListener(this));
        nextView.setOnClickListener(new NextPageClickListener(this));
    }


}
