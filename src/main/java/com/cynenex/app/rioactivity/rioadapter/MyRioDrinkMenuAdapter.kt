/*
 * Shows drink menu file names in a RecyclerView, with one extra "add" tile ahead of them.
 * getItemCount reports the list size plus one, and onBindViewHolder maps row 0 to the add tile and
 * row n to list index n-1. Entries whose extension is pdf get a fixed icon, and other entries are
 * loaded by Picasso from a URL built from Appcontroller's base path and rio id. Taps go out
 * through two ClickOnAddDrinkMenu callbacks: one for adding, one for deleting a named entry.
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
import com.cynenex.app.rioactivity.rioprofile.interfaces.ClickOnAddDrinkMenu

class MyRioDrinkMenuAdapter : RecyclerView.Adapter<MyRioDrinkMenuAdapter.MyViewHolder> {

    var mCon: Context?=null
    /**
     * Gets onAddDrinkMenuClick when the add tile is tapped.
     */
    var onAddDrinkMenu: ClickOnAddDrinkMenu
    /**
     * Gets clickOnDeleteDrinkMenu with the tapped entry's file name.
     */
    var clickOnDeleteDrinkPdf: ClickOnAddDrinkMenu
    /**
     * Must be non-null before getItemCount or any entry row binds, since both dereference it with
     * !!.
     */
    var drinkMenuList: ArrayList<String>?=null

    constructor(
        mCon: Context?,
        onAddDrinkMenu: ClickOnAddDrinkMenu,
        clickOnDeleteDrinkPdf:ClickOnAddDrinkMenu,
        drinkMenuList: ArrayList<String>?
    ) {
        this.mCon = mCon
        this.onAddDrinkMenu = onAddDrinkMenu
        this.clickOnDeleteDrinkPdf=clickOnDeleteDrinkPdf
        this.drinkMenuList = drinkMenuList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view:View=LayoutInflater.from(parent.context).inflate(R.layout.drink_menu_row_items,parent,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Row 0 is the "add" tile; list entries start at row 1
        if(position==0){
            // Holders are reused across the add tile and entry rows, so each branch resets the
            // views the other branch changes.
            holder.delete_drink_Menu.visibility=View.GONE
            holder.mainConstraintPdf.setBackgroundResource(R.drawable.plus)
            // Stops any Picasso load still pending from when this holder showed an image entry, so
            // it cannot finish later and replace the plus icon.
            Picasso.get().cancelRequest(holder.itemImage)
            holder.itemImage.setImageResource(R.drawable.plus)
            holder.itemName.visibility=View.GONE
            holder.mainConstraintPdf.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if(position != -1) {
                            onAddDrinkMenu.onAddDrinkMenuClick()
                        }
                    }
                }
            )
        }else{
            holder.delete_drink_Menu.visibility=View.VISIBLE
            holder.itemName.visibility=View.VISIBLE
            // Clears the plus background and add-tile listener a recycled holder may still carry.
            holder.mainConstraintPdf.setBackgroundResource(0)
            holder.mainConstraintPdf.setOnClickListener(null)
            // Shifts past the add tile: row 1 shows drinkMenuList[0], and row 4 shows
            // drinkMenuList[3].
            val loc_position=position-1

            // Each entry needs at least one dot, because index 1 is read below.
            val Image_Text: List<String> = drinkMenuList?.get(loc_position)!!.split(".")

            // The URL is base path + "RIO/" + rio id + "/FOOD_MENU/" + entry name, so drink
            // entries are read from the FOOD_MENU folder too.
            var imagePathLoder: String=Appcontroller.getInstance().imagePathLoder+"RIO/"+Appcontroller.getInstance().rioId+"/FOOD_MENU/"+drinkMenuList?.get(loc_position)


            // Only the second dot-separated part is checked: "menu.pdf" gives "pdf" and shows the
            // PDF icon, while "a.b.pdf" gives "b" and is loaded as an image.
            if (Image_Text[1] == "pdf") {

                holder.itemImage.setImageResource(R.drawable.pdff)
            } else {
                imagePathLoder = Appcontroller.getInstance().imagePathLoder+"RIO/"+Appcontroller.getInstance().rioId+"/FOOD_MENU/"+drinkMenuList?.get(loc_position)

                Picasso.get().load(imagePathLoder).into(holder.itemImage)


            }

            holder.itemName.setText(drinkMenuList?.get(loc_position))
            Log.e("====","Drink Menu if name : "+drinkMenuList?.get(loc_position))

            holder.delete_drink_Menu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The index is fixed at bind time, but the list is read at tap time, so the
                    // name sent is whatever sits at that index when tapped.
                    clickOnDeleteDrinkPdf.clickOnDeleteDrinkMenu(drinkMenuList?.get(loc_position)!!)
                }
            })
        }


    }

    override fun getItemCount(): Int {
        // The extra row is the add tile, so an empty list still shows one row.
        return drinkMenuList!!.size+1
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    inner class MyViewHolder : RecyclerView.ViewHolder {
        var itemImage: ImageView
        var itemName: TextView
        var mainConstraintPdf: ConstraintLayout
        var delete_drink_Menu: ImageView

        constructor(itemView:View):super(itemView){
            itemImage= itemView.findViewById(R.id.drinkItemImage)
            itemName=itemView.findViewById(R.id.drinkItemTextview)
            mainConstraintPdf=itemView.findViewById(R.id.mainConstraintPdfD)
            delete_drink_Menu=itemView.findViewById(R.id.delete_drink_Menu)
        }
    }
}
