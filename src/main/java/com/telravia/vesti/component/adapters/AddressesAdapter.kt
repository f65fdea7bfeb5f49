/*
 * Shows a list of Address records as cards, each with formatted address lines, a background that
 * marks the selected address, and an edit/delete panel that starts hidden. The adapter owns
 * addressList; add, addAll, remove and clear change it and send RecyclerView change notifications.
 * Selection lives in each Address's isMarked flag: updateItem sets it and redraws,
 * getSelectedAddress reads it back. AddressVH.bind reads the row's Address by position, fills the
 * views and wires click listeners that pass position and address to callback.
 */
package com.telravia.vesti.component.adapters

import android.animation.Animator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.util.FontsOverride

/**
 * activity supplies drawables, strings and font assets for every row; callback receives item, edit
 * and delete clicks from the rows.
 */
class AddressesAdapter(private val activity: Activity, val callback: AddressesClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only data store; positions given to holders index straight into it, and its Address
     * objects are changed in place when isMarked is set.
     */
    private val addressList: MutableList<Address> = mutableListOf()

    companion object {
        const val ITEM = 1
        const val LOADING = 2
    }

    /**
     * On create ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder?

        when (viewType) {
            // ITEM inflates an address row; any other view type gets the progress row.
            ITEM -> {
                viewHolder = getViewHolder(parent, inflater)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_progress, parent, false)
                viewHolder = LoadingVH(view)
            }
        }
        // Both branches assign viewHolder, so the non-null assertion here cannot fail.
        return viewHolder!!
    }

    /**
     * Get view holder.
     */
    private fun getViewHolder(parent: ViewGroup, inflater: LayoutInflater): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_list_address, parent, false)
        return AddressVH(view)
    }

    /**
     * On bind ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check guards the cast; getItemViewType returns ITEM for every position, so each
        // holder reaching here is an AddressVH.
        if (getItemViewType(position) == ITEM) {
            val addressVH: AddressVH = holder as AddressVH
            addressVH.bind(position)
        }
    }

    /**
     * Get item count.
     */
    override fun getItemCount(): Int {
        // Counts addresses only; no extra progress row is added to the count.
        return addressList.size
    }

    /**
     * Remove.
     */
    fun remove(r: Address?) {
        // indexOf relies on Address equality; a null or missing address gives -1 and leaves the
        // list unchanged.
        val position = addressList.indexOf(r)
        if (position > -1) {
            addressList.removeAt(position)
            notifyItemRemoved(position)
        }
        // Runs even when nothing was removed, and rebinds every row so each keeps a current
        // position for its section title and click listeners.
        notifyDataSetChanged()
    }

    /**
     * Clear.
     */
    fun clear() {
        // Removes index 0 until empty, so n addresses cost n remove calls, each with a full
        // refresh.
        while (itemCount > 0)
            remove(getItem(0))
    }

    /**
     * Add address.
     */
    fun add(r: Address) {
        addressList.add(r)
        // The new address is last, so with 3 existing items it is inserted at index 3.
        notifyItemInserted(addressList.size - 1)
    }

    /**
     * Add address list.
     */
    fun addAll(lAddress: List<Address>) {
        // Adds one by one, giving one insert notification per address.
        for (address in lAddress) {
            add(address)
        }
    }

    /**
     * Get item.
     */
    fun getItem(position: Int): Address {
        // An index outside 0 until itemCount throws IndexOutOfBoundsException.
        return addressList[position]
    }

    /**
     * Update address.
     */
    fun updateItem(address: Address) {
        for (r in addressList) {
            // Marks every address whose id equals the given one and unmarks the rest; if no id
            // matches, all end up unmarked.
            r.isMarked = r.id == address.id
        }
        notifyDataSetChanged()
    }

    /**
     * Get selected address.
     */
    fun getSelectedAddress(): Address? {
        var address: Address? = null
        // Scans the whole list; if several are marked the last one wins, and null means none is
        // marked.
        for (r in addressList) {
            if (r.isMarked) {
                address = r
            }
        }
        return address
    }

    /**
     * Show selected address.
     */
    fun showSelectedAddress(view: View) {
        // The non-null assertion throws if the drawable cannot be loaded.
        val diabledFieldDrawable: Drawable = ContextCompat
                .getDrawable(activity, R.drawable.shape_field_diabled)!!
        val addressItemLayout: ConstraintLayout = view.findViewById(R.id.address_item_layout) as ConstraintLayout
        setSupportBackground(diabledFieldDrawable, addressItemLayout)
    }

    /**
     * Show unselected address.
     */
    fun showUnselectedAddress(view: View) {
        // A color resource is loaded as a drawable so it can go through the same background
        // setter.
        val unselectedBackground: Drawable = ContextCompat.getDrawable(activity, R.color.colorWhite)!!
        val addressItemLayout: ConstraintLayout = view.findViewById(R.id.address_item_layout) as ConstraintLayout
        setSupportBackground(unselectedBackground, addressItemLayout)
    }

    /**
     * Show selected action layout.
     */
    fun showSelectedAddressActionLayout(view: View) {
        // A selected row also tints its action panel with the grid-line color.
        val selectedBackground: Drawable = ContextCompat
                .getDrawable(activity, R.color.colorLineGrid)!!
        val addressActionLayout: ConstraintLayout = view.findViewById(R.id.address_action_layout) as ConstraintLayout
        setSupportBackground(selectedBackground, addressActionLayout)
    }

    /**
     * Show unselected action layout.
     */
    fun showUnselectedAddressActionLayout(view: View) {
        val unselectedBackground: Drawable = ContextCompat.getDrawable(activity, R.color.colorWhite)!!
        val addressActionLayout: ConstraintLayout = view.findViewById(R.id.address_action_layout) as ConstraintLayout
        setSupportBackground(unselectedBackground, addressActionLayout)
    }

    /**
     * Set support background.
     */
    fun setSupportBackground(drawable: Drawable, view: View) {
        // API 16 and above set the background property; older versions use the older setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = drawable
        } else {
            view.setBackgroundDrawable(drawable)
        }
    }

    /**
     * Get item view type.
     */
    override fun getItemViewType(position: Int): Int {
        // Every position is an address row, so the loading type is never returned.
        return ITEM
    }

    /**
     * only for show progress.
     */
    private inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Address view holder.
     */
    inner class AddressVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused each time the holder is rebound.
         */
        private val addressTitleTextView: TextView = itemView.findViewById(R.id.address_title) as TextView
        private val addressItemLayout: ConstraintLayout = itemView.findViewById(R.id.address_item_layout)
                as ConstraintLayout
        private val addressDataLayout: ConstraintLayout = itemView.findViewById(R.id.address_data_layout)
                as ConstraintLayout
        private val addressAddressNumberTextView = itemView.findViewById(R.id.address_address_number)
                as TextView
        private val addressNeightbournhoodZipCodeTextView = itemView.findViewById(R.id.address_neighbourhood_zip_code)
                as TextView
        private val addressCityUfTextView = itemView.findViewById(R.id.address_city_uf) as TextView
        /**
         * Left public; changeVisibility opens and closes it.
         */
        val addressActionLayout: ConstraintLayout = itemView.findViewById(R.id.address_action_layout)
                as ConstraintLayout
        private val addressDeleteButton: Button = itemView.findViewById(R.id.button_address_delete)
                as Button
        private val addressEditButton: Button = itemView.findViewById(R.id.button_address_edit)
                as Button
        private val addressMoreInformationLayout: ConstraintLayout =
                itemView.findViewById(R.id.layout_more_informations) as ConstraintLayout

        /**
         * Bind.
         */
        fun bind(position: Int) {
            if (getItemViewType(position) == ITEM) {
                val address: Address = addressList[position]
                // Holders are recycled, so the panel is hidden on each bind; otherwise a panel
                // left open on one row would show on the row that reuses the holder.
                addressActionLayout.visibility = View.GONE
                setTypeFace()
                setTittleText(position)
                setItemsText(address)
                setItemSelected(address)
                setOnClickListeners(position, address)
            }
        }

        /**
         * Set type face.
         */
        private fun setTypeFace() {
            addressTitleTextView.typeface = FontsOverride.fontHeavy(activity.assets)
            addressAddressNumberTextView.typeface = FontsOverride.fontMedium(activity.assets)
            addressNeightbournhoodZipCodeTextView.typeface = FontsOverride.fontMedium(activity.assets)
            addressCityUfTextView.typeface = FontsOverride.fontMedium(activity.assets)
            addressDeleteButton.typeface = FontsOverride.fontHeavy(activity.assets)
            addressEditButton.typeface = FontsOverride.fontHeavy(activity.assets)
        }

        /**
         * Set tittle text.
         */
        private fun setTittleText(position: Int) {
            // Only the first row gets the default heading and only the second the others heading;
            // rows 2 and beyond hide the title, so each heading appears once above its group.
            when (position) {
                0 -> {
                    addressTitleTextView.visibility = View.VISIBLE
                    addressTitleTextView.text = activity.getString(R.string.addressDefaultTittle)
                }

                1 -> {
                    addressTitleTextView.visibility = View.VISIBLE
                    addressTitleTextView.text = activity.getString(R.string.addressOthersTittle)
                }
                else -> {
                    addressTitleTextView.visibility = View.GONE
                }
            }
        }

        /**
         * Set items text.
         */
        private fun setItemsText(address: Address) {
            val complement = address.complement

            // Picks one of four formats by which optional parts are present; with address Rua A,
            // number 10, complement Apt 2 and no reference this gives "Rua A, 10 - Apt 2".
            val addressString = when {
                complement.isNullOrEmpty() && address.reference.isNullOrEmpty() -> {
                    "${address.address}, ${address.addressNumber}"
                }
                address.reference.isNullOrEmpty() && !complement.isNullOrEmpty() -> {
                    "${address.address}, ${address.addressNumber} - ${address.complement}"
                }
                !address.reference.isNullOrEmpty() && complement.isNullOrEmpty() -> {
                    address.address + ", " + address.addressNumber + " - " + address.reference
                }
                else -> {
                    // Both present: complement then reference, e.g. "Rua A, 10 - Apt 2, Near
                    // park".
                    address.address + ", " + address.addressNumber + " - " +
                            address.complement + ", " + address.reference
                }
            }
            addressAddressNumberTextView.text = addressString

            // String concatenation writes a null neighborhood or cep as the text "null".
            val neighbourhoodZipCodeTxt = address.neighborhood + " - " + address.cep
            addressNeightbournhoodZipCodeTextView.text = neighbourhoodZipCodeTxt

            // Requires city and state to be set; either being null throws NullPointerException
            // here.
            val cityUfText = address.city!!.name + " - " + address.state!!.initials
            addressCityUfTextView.setText(cityUfText)
        }

        /**
         * Set item selected.
         */
        private fun setItemSelected(address: Address) {
            // Both the card and its action panel follow isMarked, so a redraw after updateItem
            // shows the new selection.
            if (address.isMarked) {
                showSelectedAddress(itemView)
                showSelectedAddressActionLayout(itemView)

            } else {
                showUnselectedAddress(itemView)
                showUnselectedAddressActionLayout(itemView)
            }
        }

        /**
         * Set onClick.
         */
        private fun setOnClickListeners(position: Int, address: Address) {
            // New listeners are set on each bind and capture that bind's position and address,
            // which stay valid only until the next rebind.
            addressItemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    callback.onItemClick(view, position, address)
                }
            })

            // The more-information area only opens or closes the action panel and does not call
            // callback.
            addressMoreInformationLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    changeVisibility()
                }
            })

            // Edit and delete toggle the panel first, closing it because it is open when they are
            // tapped, and then report to callback.
            addressEditButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    changeVisibility()
                    callback.onEditItemClick(view, position, address)
                }
            })

            addressDeleteButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    changeVisibility()
                    callback.onDeleteItemClick(view, position, address)
                }
            })
        }

        /**
         * Change visibility.
         */
        fun changeVisibility() {
            // Open panel: on API 21 and above it shrinks in a circle centred at its right edge,
            // halfway down, from radius 1000 to 0 over 500 ms.
            if (addressActionLayout.visibility == View.VISIBLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val circularAnimationExit: Animator = ViewAnimationUtils
                            .createCircularReveal(addressActionLayout, addressActionLayout.width,
                            addressActionLayout.height / 2, 1000f, 0f)
                    circularAnimationExit.setDuration(500)
                    circularAnimationExit.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            // GONE is set only when the animation ends, so the panel stays visible
                            // while it shrinks.
                            addressActionLayout.setVisibility(View.GONE)
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    circularAnimationExit.start()
                } else {
                    // Before API 21 the panel is hidden without animation.
                    addressActionLayout.setVisibility(View.GONE)
                }
            } else {
                // The panel is made visible before the reveal starts so the growing circle can be
                // seen.
                addressActionLayout.setVisibility(View.VISIBLE)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The centre comes from addressDataLayout, not the panel: a data area 600 wide
                    // and 200 high gives centre (600, 100), growing from radius 0 to 1000.
                    val circularAnimationEntry: Animator = ViewAnimationUtils
                            .createCircularReveal(addressActionLayout, addressDataLayout.width,
                            addressDataLayout.height / 2, 0f, 1000f)
                    circularAnimationEntry.duration = 500
                    circularAnimationEntry.start()
                }
            }
        }
    }

}
