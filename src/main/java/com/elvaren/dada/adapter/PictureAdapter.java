/*
 * Shows Image entries in a RecyclerView. Each picture is loaded from a file under imageDir in
 * external storage when that file exists, and downloaded otherwise. Binding highlights the row at
 * selectedPosition and remembers its ImageView, and PictureClickListener later moves the highlight
 * through setSelectedImage. Taps go to an optional OnItemClickListener with the row position,
 * which is read back from the itemView tag set during binding. addImages appends to the shared
 * list and rebinds every row.
 */
package com.elvaren.dada.adapter;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.Image;
import com.elvaren.dada.util.FileUtils;
import com.elvaren.dada.util.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

// 用于显示图片的Adapter
public class PictureAdapter extends RecyclerView.Adapter {
    private ArrayList<Image> images;
    private ImageView selectedImageView;
    /**
     * Index of the highlighted row; PictureClickListener writes it on a tap and binding reads it.
     */
    int selectedPosition = 0;

    public PictureAdapter(ArrayList<Image> images) {
        this.images = images;
    }

    /**
     * Optional; PictureClickListener skips the callback while this is null.
     */
    OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return images.size();
    }

    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        View picture_item
                = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, null);
        PictureViewHolder vh = new PictureViewHolder(this,
                picture_item);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindPictureViewHolder((PictureViewHolder) vh, position);
    }

    /**
     * Clears the previous highlight, then marks the new one; relies on binding the selected
     * position having set selectedImageView first.
     */
    public void setSelectedImage(ImageView selectedImage) {
        this.selectedImageView.setBackgroundResource(0);
        selectedImage.setBackgroundResource(R.drawable.color_select);
        this.selectedImageView = selectedImage;

    }

    public void bindPictureViewHolder(PictureViewHolder holder, int position) {
        Image image = images.get(position);
        String imageUrl = image.getImageUrl();

        ImageView imageView = holder.image;
        // The tag records which URL this ImageView currently wants. A PictureLoadCallback that
        // finishes after the row was rebound to another image sees a different tag and drops its
        // data.
        imageView.setTag(imageUrl);
        // 取URL最后一段作为文件名
        String[] result = imageUrl.split("/");

        // 本地图片存放在外部存储根目录下的imageDir文件夹下
        String fileName = result[result.length - 1];
        // For example, a URL ending in /pics/a.jpg is looked up as imageDir/a.jpg under the
        // external storage root, so two URLs with the same last segment map to one file.
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "imageDir" + File.separator + fileName;
        File file = new File(filePath);

        if (file.exists()) {
            // 根据指定的文件路径创建bitmap对象
            imageView.setImageBitmap(FileUtils.decodeBitmap(filePath));
        } else {
            //网络获取图片
            ImageDownloader.download(imageUrl, new PictureLoadCallback(this, imageView, imageUrl), 2);
        }

        // Concatenation makes the value a String, so the text form of setText is used.
        holder.number.setText(image.getSize() + "");
        // Binding the selected position (0 at first) marks it and records it, which setSelectedImage
        // needs before its first call; a recycled row loses the mark.
        if (position == selectedPosition) {
            holder.image.setBackgroundResource(R.drawable.color_select);
            selectedImageView = holder.image;
        } else {
            holder.image.setBackgroundResource(0);
        }
        // PictureClickListener reads this tag as the row's position, both for the callback and for
        // the new selectedPosition.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new PictureClickListener(this, holder));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addImages(ArrayList<Image> images) {
        // Appends to the list given to the constructor and rebinds all rows; selectedPosition is
        // left unchanged.
        this.images.addAll(images);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }
}
