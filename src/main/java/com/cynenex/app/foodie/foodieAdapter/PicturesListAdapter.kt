/*
 * Each picture tile is built in code as a bare ImageView, with no layout file, and its address is
 * worked out only when the row is bound. A change of the current foodie id therefore shows on the
 * next bind. updateList replaces the whole list and redraws every row.
 */
package com.cynenex.app.foodie.foodieAdapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cynenex.app.Appcontroller
import com.cynenex.app.R

/**
 * The signed-in foodie's pictures, one large picture per item, for FoodiePhotosListFragment's
 * horizontal row. The list holds image names, turned into URLs with getFoodieImage and the
 * current foodieId, as PicturesAdapter does.
 */
class PicturesListAdapter(var list: ArrayList<String>) :
    RecyclerView.Adapter<PicturesListAdapter.ViewHolder>() {

    class ViewHolder(val photo: ImageView) : RecyclerView.ViewHolder(photo)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val metrics = parent.context.resources.displayMetrics
        /**
         * dp values are turned into pixels for the device density. At density 2, 240dp becomes
         * 480px and the 4dp margin becomes 8px, with any fraction cut off by toInt.
         */
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, metrics).toInt()
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics).toInt()
        val photo = ImageView(parent.context)
        /**
         * Width and height are both fixed, so every picture is the same square whatever its own
         * size. CENTER_CROP fills that square and cuts off the overflow.
         */
        val params = ViewGroup.MarginLayoutParams(size, size)
        params.setMargins(margin, margin, margin, margin)
        photo.layoutParams = params
        photo.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(photo)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The id is read from the app singleton on every bind. It is not stored with the list.
        val path = Appcontroller.getInstance().getFoodieImage(
            Appcontroller.getInstance().foodieId,
            list[position]
        )
        // The placeholder shows until the download finishes. Glide also drops any earlier load
        // into the same recycled view.
        Glide.with(holder.photo.context).load(path).placeholder(R.drawable.noimage)
            .into(holder.photo)
    }

    override fun getItemCount(): Int = list.size

    fun updateList(list: ArrayList<String>) {
        // The new list is kept by reference and not copied. notifyDataSetChanged rebinds every row
        // without change animations.
        this.list = list
        notifyDataSetChanged()
    }
}
