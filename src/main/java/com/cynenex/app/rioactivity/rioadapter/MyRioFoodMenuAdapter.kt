/*
 * Shows food menu file names in a RecyclerView, preceded by one "add" tile at row 0, with list
 * entries shifted down by one row. PDF entries get a fixed icon, and other entries are fetched by
 * Picasso from Appcontroller's base path, rio id and the FOOD_MENU folder. Tapping the add tile
 * calls onAddFoodMenuClick, and tapping an entry's delete icon passes its name to
 * clickOnDeletePdf. The list must be non-null whenever the item count is asked for.
 */
package com.cynenex.app.rioactivity.rioadapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddFodMenu

class MyRioFoodMenuAdapter : RecyclerView.Adapter<MyRioFoodMenuAdapter.MyViewHolder> {

    var mCon: Context?=null
    var clickOnAddFodMenu:ClickOnAddFodMenu
    var clickOnDeletePdf:ClickOnAddFodMenu
    /**
     * Holds file names with extensions. Row n of the adapter shows index n-1.
     */
    var foodMenuList: ArrayList<String>?=null

    constructor(
        mCon: Context?,
        clickOnAddFodMenu: ClickOnAddFodMenu,
        clickOnDeletePdf:ClickOnAddFodMenu,
        foodMenuList: ArrayList<String>?
    ) {
        this.mCon = mCon
        this.clickOnAddFodMenu = clickOnAddFodMenu
        this.clickOnDeletePdf=clickOnDeletePdf
        this.foodMenuList = foodMenuList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view:View=LayoutInflater.from(parent.context).inflate(R.layout.food_menu_row_items,parent,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Row 0 is the "add" tile; list entries start at row 1
        if(position==0) {
            // The delete icon and name are hidden here, and the entry branch makes both visible
            // again, since holders are reused between the two kinds of row.
            holder.delete_pdf_doc.visibility=View.GONE
            holder.itemImage.setImageResource(R.drawable.plus)
            holder.itemName.visibility=View.GONE

            holder.mainConstraintPdf.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if(position !=-1) {

                            clickOnAddFodMenu.onAddFoodMenuClick()
                        }
                    }
                }
            )
        }else{

            holder.itemName.visibility=View.VISIBLE
            holder.delete_pdf_doc.visibility=View.VISIBLE
            // Drops the add-tile listener a recycled holder may still carry, so tapping an entry
            // row does not start an add.
            holder.mainConstraintPdf.setOnClickListener(null)
// Row 3 maps to foodMenuList[2].
val loc_position=position-1

            // Splits on every dot. Index 1 must exist, so each entry needs at least one dot.
            val Image_Text: List<String> = foodMenuList?.get(loc_position)!!.split(".")

            var imagePathLoder=Appcontroller.getInstance().imagePathLoder+"RIO/"+Appcontroller.getInstance().rioId+"/FOOD_MENU/"+foodMenuList?.get(loc_position)

            // Compares only the second part: "lunch.pdf" shows the PDF icon, but "lunch.v2.pdf"
            // yields "v2" and goes to Picasso.
            if (Image_Text[1] == "pdf") {

                holder.itemImage.setImageResource(R.drawable.pdff)
            } else {


                // Loads from base path + "RIO/" + rio id + "/FOOD_MENU/" + entry name.
                Picasso.get().load(Appcontroller.getInstance().imagePathLoder+"RIO/"+Appcontroller.getInstance().rioId+"/FOOD_MENU/"+foodMenuList?.get(loc_position)).into(holder.itemImage)

            }

            holder.itemName.setText(foodMenuList?.get(loc_position))
            Log.e("====","Name is :"+foodMenuList?.get(loc_position))

            holder.delete_pdf_doc.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Reads the list at tap time using the index captured at bind time.
                    clickOnDeletePdf.clickOnDeletePdf(foodMenuList?.get(loc_position)!!)
                }
            })
        }


    }

    override fun getItemCount(): Int {
        // Adds one for the add tile at row 0.
        return foodMenuList!!.size+1
    }

    /**
     * Keeps references to the four row views found in food_menu_row_items.
     */
    inner class MyViewHolder : RecyclerView.ViewHolder {
        var itemImage: ImageView
        var itemName: TextView
        var mainConstraintPdf: ConstraintLayout
        var delete_pdf_doc: ImageView

        constructor(itemView:View):super(itemView){
            itemImage= itemView.findViewById(R.id.foodItemImage)
            itemName=itemView.findViewById(R.id.foodItemTextview)
            mainConstraintPdf=itemView.findViewById(R.id.mainConstraintPdf)
            delete_pdf_doc=itemView.findViewById(R.id.delete_pdf_doc)
        }
    }
}
