/*
 * Shows the image for one report: onCreateView reads the cid and rid arguments into fields and
 * only then calls loadImages, which posts them with the CMS database settings in a single request
 * and hands the reply to a callback that receives this fragment.
 */
package com.elvaren.dada.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaren.dada.R;
import com.elvaren.dada.customer.ImageCustomer;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImgReportFragment extends Fragment {

    // 控件对象
    ImageCustomer imageView;
    // 图像地址
    String imageUrl;
    // rid
    private String reportId;
    // cid
    private String caseId;

    /**
     * The four CMS values are joined with commas in CDB_HOST, CDB_USER, CDB_PWD, CDB_DBNAME order
     * into the single mysqldb parameter, so the receiving side must split them in that order.
     */
    private void loadImages() {

        // 获取CMS配置
        CMS cms = SessionStore.loadCms(getContext());
        // 获取影像信息CDB
        String mysqlInfo = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        // 图像加载地址
        RequestParams params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Other/ImageView.php");
        params.addParameter("mysqldb", mysqlInfo);
        params.addParameter("cid", caseId);
        params.addParameter("rid", reportId);
        Log.i("=========", "cid --- >" + caseId);
        Log.i("==========", "rid --- >" + reportId);
        // 使用xutils请求图片
        x.http().post(params, new ImageUrlCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 返回一个主页面
        View imgReportView = inflater.inflate(R.layout.fragment_img_report, null);
        // 获取加载图片控件对象
        imageView = (ImageCustomer) imgReportView.findViewById(R.id.fragment_img_report_csImage);
        // 获取cid参数
        caseId = getArguments().getString("cid");
        // 获取rid参数
        reportId = getArguments().getString("rid");
        Log.i("=========***", "cid --- >" + caseId);
        Log.i("==========***", "rid --- >" + reportId);
        // Called only after both IDs are read, since loadImages puts the current caseId and
        // reportId into the request; the fragment must be given arguments, or getArguments returns
        // null before this point.
        loadImages();
        return imgReportView;
    }


}
