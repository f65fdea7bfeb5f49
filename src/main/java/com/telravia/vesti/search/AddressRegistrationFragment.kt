/*
 * Collects an address in a form, checks each field as it loses focus and again on submit, then
 * creates or updates that address through ApiUtil and opens a freight fragment. onCreateView reads
 * the arguments and starts a worker thread, and onViewCreated then sets up the action bar, the
 * cart database, CartManager and the field listeners, and fills the form when an Address was
 * passed in. A zip code that passes validation triggers a lookup whose answer fills and locks the
 * street, neighborhood, city and UF fields. The is...Validated flags record which fields are
 * already settled, so validateAddress can skip them. Results go back to the target fragment in
 * three cases: a cancel from the back arrow, a freight result relayed from FreightFragment, or,
 * from onDestroy, a saved address when no freight was chosen.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.Field
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.aac.ContactResult
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.AddressByZipCodeModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Validation

import java.io.Serializable

/**
 * The fragment is its own click listener for the submit button and its own editor-action listener
 * for the UF field, so both paths end in validateAddress.
 */
class AddressRegistrationFragment: Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Created and started in onCreateView, shared with CartManager, and quit in onDestroy.
     */
    private lateinit var dbWorkerThread: DbWorkerThread
    private val TAG = "AddressRegistration"
    /**
     * Set true by a successful lookup, or by onClick when the text has a valid zip format. While
     * it is false, validateAddress re-runs smartValidationCep, and with a well-formed zip that
     * starts another lookup.
     */
    private var isCepValidated = false
    /**
     * True only when the lookup supplied a non-empty street. Once it is true, validateAddress
     * stops re-marking that field.
     */
    private var isAddressValidated = false
    /**
     * Same rule as isAddressValidated, applied to the neighborhood from the lookup.
     */
    private var isNeightbournhoodValidated = false
    /**
     * Same rule, applied to the city from the lookup.
     */
    private var isCityValidated = false
    /**
     * Written by the lookup and by smartValidationUF on every check, so it follows the most recent
     * UF check.
     */
    private var isUFValidated = false
    /**
     * Becomes true only after sendAddress or updateAddress succeeds. onDestroy reports the address
     * back only when it is set.
     */
    private var isAddressEditOrRegister = false
    /**
     * Cleared when FreightFragment returns a freight result, which keeps onDestroy from sending a
     * second result.
     */
    private var noHasSelectedFreight = true
    private lateinit var myActivity: BaseActivity
    private lateinit var cartManager: CartManager
    /**
     * Assigned only when the "scheme_url" argument is present. setupCartManager and
     * showFreightFragment read it, so callers must supply that argument.
     */
    private lateinit var brandSchemeUrl: String
    /**
     * Filled by startDataBase, which has to run before setupCartManager dereferences it with !!.
     */
    private var dataBase: CartDataBase? = null
    /**
     * The values the UF field accepts. smartValidationUF matches input against them ignoring case
     * and writes back the matching entry, so "sp" becomes "SP".
     */
    private val ufList: Array<String> = arrayOf("AC",
        "AL",
        "AM",
        "AP",
        "BA",
        "CE",
        "DF",
        "ES",
        "GO",
        "MA",
        "MG",
        "MS",
        "MT",
        "PA",
        "PB",
        "PE",
        "PI",
        "PR",
        "RJ",
        "RN",
        "RO",
        "RR",
        "RS",
        "SC",
        "SE",
        "SP",
        "TO"
    )
    /**
     * The address being edited, or null when a new one is being registered. In validateAddress,
     * null picks sendAddress over updateAddress. After a successful save it is replaced by the
     * Address the server returns.
     */
    private var address: Address? = null


    companion object {
        /**
         * Key under which an Address travels in the fragment arguments and in the result Intents.
         */
        val ADDRESS = "address"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The thread starts before the view exists, so it is already running when CartManager is
        // built in onViewCreated.
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        arguments?.getString("scheme_url")?.let {
            brandSchemeUrl = it
        }
        // arguments must be non-null because of the !!, but the address entry may be absent; the
        // nullable cast turns that into null, which means new-address mode.
        address = arguments!!.getSerializable(ADDRESS) as Address?
        return inflater.inflate(R.layout.fragment_address_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the host activity is a BaseActivity; the cast throws ClassCastException
        // otherwise.
        myActivity = activity as BaseActivity
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters here. customizeActionBar needs myActivity, setupCartManager needs dataBase
        // from startDataBase, and setupAddress runs last so it fills fields that setupComponents
        // has already configured.
        customizeActionBar()
        startDataBase()
        setupCartManager()
        setupComponents(view)
        address?.let { setupAddress() }

    }

    /**
     * Installs the layout's toolbar as the support action bar, shows only its custom view, and
     * hides the home and up affordances.
     */
    private fun customizeActionBar(){
        myActivity.setSupportActionBar(requireView().findViewById(R.id.base_toolbar))
        myActivity.supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        requireView().findViewById<TextView>(R.id.actionbar_title).typeface = FontsOverride.fontHeavy(myActivity.assets)
        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The back arrow pops this fragment and then tells the target fragment
                // RESULT_CANCELED with no data.
                myActivity.backPressed()
                // Requires a target fragment; with none set, the !! throws when the arrow is
                // tapped.
                targetFragment!!.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_CANCELED,
                    null
                )
            }
        })
    }

    private fun setupCartManager(){
        // CartManager receives the database and the worker thread owned by this fragment, plus the
        // scheme URL from the arguments.
        cartManager = CartManager(dataBase!!, dbWorkerThread, brandSchemeUrl)
    }

    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(myActivity)
    }

    /**
     * Called after every successful create or update, right before the freight fragment is shown.
     */
    private fun deleteFreightInDatabase(){
        cartManager.deleteFreightInDatabase()
    }

    /**
     * Gives each Field a mask, an input type and a focus listener. On focus loss, the required
     * fields (zip, street, number, neighborhood, city, UF) are validated, while complement and
     * reference only hide their clear button. On focus gain, a non-empty field shows its clear
     * button; the number and UF fields are the exceptions.
     */
    private fun setupComponents(view: View){
        val buttonFonts = requireView().findViewById<Button>(R.id.buttonSendAddress)
        buttonFonts.typeface = FontsOverride.fontHeavy(myActivity.assets)
        val checkBoxPar = requireView().findViewById<TextView>(R.id.check_box_text)
        checkBoxPar.typeface = FontsOverride.fontMedium(myActivity.assets)
        requireView().findViewById<Field>(R.id.editTextZipCode).setTextWatcher(Field.CEP_MASK)
        // TYPE_CLASS_PHONE brings up the phone keypad for the masked zip input.
        requireView().findViewById<Field>(R.id.editTextZipCode).setInputType(InputType.TYPE_CLASS_PHONE)
        requireView().findViewById<Field>(R.id.editTextZipCode).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    // Leaving the zip field runs validation, and a valid zip starts the address
                    // lookup.
                    smartValidationCep(requireView().findViewById<Field>(R.id.editTextZipCode).text)
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextZipCode).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextZipCode).showClose()
                }
            }
        })


        requireView().findViewById<Field>(R.id.editTextAddress).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextAddress).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        requireView().findViewById<Field>(R.id.editTextAddress).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartValidationField(requireView().findViewById<Field>(R.id.editTextAddress).text, requireView().findViewById(R.id.editTextAddress))
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextAddress).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextAddress).showClose()
                }
            }
        })

        // The number field uses the mask without a close button, and its listener only validates.
        requireView().findViewById<Field>(R.id.editTextAddressNumber).setTextWatcher(Field.DEFAULT_MASK_WITHOUT_CLOSE)
        requireView().findViewById<Field>(R.id.editTextAddressNumber).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        requireView().findViewById<Field>(R.id.editTextAddressNumber).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartValidationField(requireView().findViewById<Field>(R.id.editTextAddressNumber).text, requireView().findViewById(
                        R.id.editTextAddressNumber))
                }
            }
        })

        requireView().findViewById<Field>(R.id.editTextComplement).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextComplement).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    requireView().findViewById<Field>(R.id.editTextComplement).hideClose()
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextComplement).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextComplement).showClose()
                }
            }
        })

        requireView().findViewById<Field>(R.id.editTextNeighborhood).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextNeighborhood).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        requireView().findViewById<Field>(R.id.editTextNeighborhood).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartValidationField(requireView().findViewById<Field>(R.id.editTextNeighborhood).text, requireView().findViewById(
                        R.id.editTextNeighborhood))
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextNeighborhood).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextNeighborhood).showClose()
                }
            }
        })

        requireView().findViewById<Field>(R.id.editTextReference).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextReference).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    requireView().findViewById<Field>(R.id.editTextReference).hideClose()
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextReference).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextReference).showClose()
                }
            }
        })

        requireView().findViewById<Field>(R.id.editTextCity).setTextWatcher(Field.DEFAULT_MASK)
        requireView().findViewById<Field>(R.id.editTextCity).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        requireView().findViewById<Field>(R.id.editTextCity).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartValidationField(requireView().findViewById<Field>(R.id.editTextCity).text, requireView().findViewById(
                        R.id.editTextCity))
                } else if (hasFocus) {
                    if (requireView().findViewById<Field>(R.id.editTextCity).
                        text.length > 0) requireView().findViewById<Field>(R.id.editTextCity).showClose()
                }
            }
        })

        requireView().findViewById<Field>(R.id.editTextUF).setTextWatcher(Field.UF_MASK)
        requireView().findViewById<Field>(R.id.editTextUF).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // UF is the last field: its Done action reaches onEditorAction, which submits the form.
        requireView().findViewById<Field>(R.id.editTextUF).setImeOptions(EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<Field>(R.id.editTextUF).setOnEditorActionListener(this)
        requireView().findViewById<Field>(R.id.editTextUF).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    smartValidationUF(requireView().findViewById<Field>(R.id.editTextUF).text, requireView().findViewById(R.id.editTextUF))
                }
            }
        })
        // Clicks on the submit button are handled in onClick.
        view.findViewById<View>(com.telravia.mxfashion.R.id.buttonSendAddress).setOnClickListener(this)
    }

    /**
     * Copies the passed Address into the form and hides the clear buttons the text watchers may
     * have shown.
     */
    private fun setupAddress(){
        // Only called from onViewCreated when address is non-null, so the cast does not fail.
        val address = this.address as Address
        requireView().findViewById<Field>(R.id.editTextZipCode).text = address.cep
        requireView().findViewById<Field>(R.id.editTextZipCode).hideClose()
        requireView().findViewById<Field>(R.id.editTextAddress).text = address.address
        requireView().findViewById<Field>(R.id.editTextAddress).hideClose()
        requireView().findViewById<Field>(R.id.editTextAddressNumber).text = address.addressNumber
        requireView().findViewById<Field>(R.id.editTextComplement).text = address.complement
        requireView().findViewById<Field>(R.id.editTextComplement).hideClose()
        requireView().findViewById<Field>(R.id.editTextNeighborhood).text = address.neighborhood
        requireView().findViewById<Field>(R.id.editTextNeighborhood).hideClose()
        requireView().findViewById<Field>(R.id.editTextReference).text = address.reference
        requireView().findViewById<Field>(R.id.editTextReference).hideClose()
        requireView().findViewById<Field>(R.id.editTextCity).text = address.city.name
        requireView().findViewById<Field>(R.id.editTextCity).hideClose()
        requireView().findViewById<Field>(R.id.editTextUF).text = address.state.initials
        // default is dereferenced with !!, so it must be non-null. When it is false, the checkbox
        // keeps its layout state.
        if(address.default!!){
            requireView().findViewById<AppCompatCheckBox>(R.id.check_box).isChecked = true
        }
    }

    /**
     * A valid zip shows a spinner and starts the lookup, and the lookup's result sets
     * isCepValidated. An invalid zip gets "invalid" text when non-empty and "required" text when
     * empty, and its flag is cleared. For example, "123" gets invalidCepField and "" gets
     * fieldRequired.
     */
    private fun smartValidationCep(cepParam: String) {
        val valid: Boolean = Validation.isValidZipCode(cepParam)
        if (valid) {
            requireView().findViewById<Field>(R.id.editTextZipCode).showLoading(true)
            getAddressByZipCode(cepParam)
        } else {
            if (requireView().findViewById<Field>(R.id.editTextZipCode).text.length > 0) {
                requireView().findViewById<Field>(R.id.editTextZipCode).setError(getString(R.string.invalidCepField))
                isCepValidated = false
            } else {
                isCepValidated = false
                requireView().findViewById<Field>(R.id.editTextZipCode).setError(getString(R.string.fieldRequired))
            }
        }
        // An invalid zip wipes every other field except the zip itself, including the number,
        // complement and reference the user typed.
        if (!valid) cleanAllFields()
        // This runs for valid zips too, so fields unlock while a lookup is in flight; the success
        // branch then locks the fields it fills again.
        enableFields()
    }

    /**
     * Only marks the field as ok or as required; no flag changes, so validateAddress checks the
     * text again itself.
     */
    private fun smartValidationField(text: String, field: com.telravia.vesti.component.Field) {
        if (Validation.isNotEmptyOrNull(text)) {
            field.showOk()
        } else {
            field.setError(getString(R.string.fieldRequired))
        }
    }

    /**
     * A match normalizes the text to the list entry, locks the field and returns true. An entry
     * that does not match falls through until the last entry, where the method reports invalid,
     * unlocks the field and returns false. For example, "XX" runs through to "TO" and gets
     * invalidUFField, and an empty value gets fieldRequired.
     */
    private fun smartValidationUF(uf: String, field: com.telravia.vesti.component.Field): Boolean {
        if (uf.length > 0) {
            for (s in ufList) {
                if (uf.equals(s, true)) {
                    field.setText(s)
                    field.showOk()
                    field.setDisabled(true)
                    isUFValidated = true
                    return true
                } else {
                    // The entries are unique, so this comparison with the last element is true
                    // only on the final iteration.
                    if (s == ufList[ufList.size - 1]) {
                        field.setDisabled(false)
                        // Reference goes back to Next here, undoing the Done the lookup sets when
                        // it fills UF.
                        requireView().findViewById<Field>(R.id.editTextReference).setImeOptions(EditorInfo.IME_ACTION_NEXT)
                        field.setError(getString(R.string.invalidUFField))
                        isUFValidated = false
                        return false
                    }
                }
            }
            // Only reached if ufList were empty.
            return isUFValidated
        } else {
            field.setError(getString(R.string.fieldRequired))
            isUFValidated = false
            return false
        }
    }

    /**
     * Shows progress, then re-runs the validators of fields not yet settled so their errors
     * appear. The number field has no flag and is always checked. The final condition re-reads
     * every field's text rather than trusting the flags. On success, sendAddress or updateAddress
     * hides progress when its request finishes; otherwise progress is hidden right away.
     */
    private fun validateAddress() {
        showProgressDialog(true)
        // Through the Done path, nothing refreshes the zip flag first. A well-formed zip that was
        // never looked up can therefore start a lookup here alongside the save.
        if(!isCepValidated) smartValidationCep(requireView().findViewById<Field>(R.id.editTextZipCode).text)
        if(!isAddressValidated) smartValidationField(requireView().findViewById<Field>(R.id.editTextAddress).text, requireView().findViewById(R.id.editTextAddress))
        smartValidationField(requireView().findViewById<Field>(R.id.editTextAddressNumber).text, requireView().findViewById(R.id.editTextAddressNumber))
        if(!isNeightbournhoodValidated) smartValidationField(requireView().findViewById<Field>(R.id.editTextNeighborhood).text, requireView().findViewById(
            R.id.editTextNeighborhood))
        if(!isCityValidated) smartValidationField(requireView().findViewById<Field>(R.id.editTextCity).text, requireView().findViewById(R.id.editTextCity))
        if(!isUFValidated)smartValidationUF(requireView().findViewById<Field>(R.id.editTextUF).text, requireView().findViewById(R.id.editTextUF))
        // For example, a valid zip and filled text fields with UF "xx" fail at the last check:
        // smartValidationUF shows the error, returns false, and progress is hidden.
        if(Validation.isValidZipCode(requireView().findViewById<Field>(R.id.editTextZipCode).text)
        && Validation.isNotEmptyOrNull(requireView().findViewById<Field>(R.id.editTextAddress).text)
        && Validation.isNotEmptyOrNull(requireView().findViewById<Field>(R.id.editTextAddressNumber).text)
        && Validation.isNotEmptyOrNull(requireView().findViewById<Field>(R.id.editTextNeighborhood).text)
        && Validation.isNotEmptyOrNull(requireView().findViewById<Field>(R.id.editTextCity).text)
        && smartValidationUF(requireView().findViewById<Field>(R.id.editTextUF).text, requireView().findViewById(R.id.editTextUF))){
            if(address == null) sendAddress() else updateAddress()
        }else{
            showProgressDialog(false)
        }
    }

    /**
     * Observes the request with the view lifecycle owner. The observer removes itself after ERROR
     * or SUCCESS, so each lookup is handled once; any other status is ignored while waiting.
     */
    private fun getAddressByZipCode(cepParam: String){
        val addressByZipCodeLiveData: LiveData<Resource<AddressByZipCodeModel>> = ApiUtil.getAddressByZipCode(
            activity!!,
            Preferences.getToken(),
            cepParam
        )
        addressByZipCodeLiveData.observe(viewLifecycleOwner, object : Observer<Resource<AddressByZipCodeModel>> {
            override fun onChanged(addressByZipCode: Resource<AddressByZipCodeModel>) {
                when (addressByZipCode.status) {
                    Status.ERROR -> {
                        // On error, the zip flag follows the text's format, but every derived flag
                        // is reset and the fields are unlocked so the user can type them in.
                        isCepValidated = Validation.isValidZipCode(requireView().findViewById<Field>(R.id.editTextZipCode).text)
                        isAddressValidated = false
                        isNeightbournhoodValidated = false
                        isCityValidated = false
                        isUFValidated = false
                        requireView().findViewById<Field>(R.id.editTextZipCode).showLoading(false)
                        Toast.makeText(activity, addressByZipCode.message, Toast.LENGTH_SHORT).show()
                        addressByZipCodeLiveData.removeObserver(this)
                        enableFields()
                    }
                    Status.SUCCESS -> {
                        requireView().findViewById<Field>(R.id.editTextZipCode).showOk()
                        // data and response are dereferenced with !!, and so are logradouro,
                        // bairro, localidade and uf below. For each non-empty value the field is
                        // filled, marked ok, unfocused and locked, and its flag is set. For an
                        // empty value the field is unlocked and its flag cleared.
                        val addressResponse = addressByZipCode.data!!.response!!
                        if (addressResponse.logradouro!!.length > 0) {
                            isAddressValidated = true
                            requireView().findViewById<Field>(R.id.editTextAddress).text = addressResponse.logradouro
                            smartValidationField(requireView().findViewById<Field>(R.id.editTextAddress).text, requireView().findViewById(R.id.editTextAddress))
                            requireView().findViewById<Field>(R.id.editTextAddress).clearFocus()
                            requireView().findViewById<Field>(R.id.editTextAddress).setDisabled(true)
                        } else {
                            isAddressValidated = false
                            requireView().findViewById<Field>(R.id.editTextAddress).setDisabled(false)
                        }
                        if (addressResponse.bairro!!.length > 0) {
                            isNeightbournhoodValidated = true
                            requireView().findViewById<Field>(R.id.editTextNeighborhood).text = addressResponse.bairro
                            smartValidationField(requireView().findViewById<Field>(R.id.editTextNeighborhood).text, requireView().findViewById(
                                R.id.editTextNeighborhood))
                            requireView().findViewById<Field>(R.id.editTextNeighborhood).clearFocus()
                            requireView().findViewById<Field>(R.id.editTextNeighborhood).setDisabled(true)
                        } else {
                            isNeightbournhoodValidated = false
                            requireView().findViewById<Field>(R.id.editTextNeighborhood).setDisabled(false)
                        }
                        if (addressResponse.localidade!!.length > 0) {
                            isCityValidated = true
                            requireView().findViewById<Field>(R.id.editTextCity).text = addressResponse.localidade
                            smartValidationField(requireView().findViewById<Field>(R.id.editTextCity).text, requireView().findViewById(R.id.editTextCity))
                            requireView().findViewById<Field>(R.id.editTextCity).clearFocus()
                            requireView().findViewById<Field>(R.id.editTextCity).setDisabled(true)
                        } else {
                            isCityValidated = false
                            requireView().findViewById<Field>(R.id.editTextCity).setDisabled(false)
                        }
                        if (addressResponse.uf!!.length > 0) {
                            isUFValidated = true
                            requireView().findViewById<Field>(R.id.editTextUF).text = addressResponse.uf
                            // With UF filled by the lookup, Reference's keyboard action becomes
                            // Done.
                            requireView().findViewById<Field>(R.id.editTextReference).setImeOptions(EditorInfo.IME_ACTION_DONE)
                            // Runs the UF value through the list check, which normalizes its case.
                            // If the value is not in ufList, this also sets isUFValidated back to
                            // false and shows invalidUFField.
                            smartValidationUF(requireView().findViewById<Field>(R.id.editTextUF).text, requireView().findViewById(R.id.editTextUF))
                            requireView().findViewById<Field>(R.id.editTextUF).clearFocus()
                            requireView().findViewById<Field>(R.id.editTextUF).setDisabled(true)
                        } else {
                            isUFValidated = false
                            requireView().findViewById<Field>(R.id.editTextUF).setDisabled(false)
                        }
                        // The lookup never supplies a number, so that field is always left
                        // editable.
                        requireView().findViewById<Field>(R.id.editTextAddressNumber).setDisabled(false)
                        isCepValidated = true
                        requireView().findViewById<Field>(R.id.editTextZipCode).showLoading(false)
                        addressByZipCodeLiveData.removeObserver(this)
                    }
                    else -> {

                    }
                }
            }
        })

    }

    /**
     * Builds a new Address from the form, with no id, billing set true, and recipient and company
     * id taken from Preferences. It is observed with the fragment as owner. On success, the
     * server's Address replaces the field, freight in the database is deleted, and the freight
     * fragment opens. On error, a report carrying the server message goes through the contact form
     * and a generic toast is shown.
     */
    private fun sendAddress(){
        val address = Address()
        address.cep = requireView().findViewById<Field>(R.id.editTextZipCode).text
        address.address = requireView().findViewById<Field>(R.id.editTextAddress).text
        address.addressNumber = requireView().findViewById<Field>(R.id.editTextAddressNumber).text
        address.complement = requireView().findViewById<Field>(R.id.editTextComplement).text
        address.neighborhood = requireView().findViewById<Field>(R.id.editTextNeighborhood).text
        address.reference = requireView().findViewById<Field>(R.id.editTextReference).text
        // city and state are set without null checks, so Address() must create both objects.
        address.city.name = requireView().findViewById<Field>(R.id.editTextCity).text
        address.state.initials = requireView().findViewById<Field>(R.id.editTextUF).text
        address.default = requireView().findViewById<AppCompatCheckBox>(R.id.check_box).isChecked
        address.billing = true
        address.recipient = Preferences.getName()
        address.company_id = Preferences.getCompanyId()
        val addressLiveData: LiveData<Resource<Address>> = ApiUtil.sendAddress(activity!!, Preferences.getToken(), address)
        addressLiveData.observe(this, object : Observer<Resource<Address>>{
            override fun onChanged(addressResource: Resource<Address>) {
                when (addressResource.status) {
                    Status.SUCCESS -> {
                        showProgressDialog(false)
                        this@AddressRegistrationFragment.address = addressResource.data!!
                        // The returned address is flagged isMarked before it goes to
                        // FreightFragment and, later, back to the target fragment.
                        this@AddressRegistrationFragment.address!!.isMarked = true
                        isAddressEditOrRegister = true
                        deleteFreightInDatabase()
                        showFreightFragment(address = this@AddressRegistrationFragment.address!!)
                        addressLiveData.removeObserver(this)
                    }
                    Status.ERROR -> {
                        // Reports the failure to support through the contact form
                        val report = "REPORT DE ERRO AUTOMATICO DO APP. ENVIE ESTE EMAIL PARA GRUPO DE SUPORTE DA VESTI ---->>> ${
                            addressResource.message}"
                        val sendFormContact: LiveData<ContactResult> = ApiUtil.contactForm(Preferences.getToken(), report)
                        // The empty observer keeps the contact-form LiveData active for the
                        // activity's lifetime; its result is ignored.
                        sendFormContact.observe(activity!!, Observer<ContactResult> { })
                        showProgressDialog(false)
                        Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                        addressLiveData.removeObserver(this)
                    }
                }
            }
        })
    }

    /**
     * Same flow as sendAddress, except that the id of the address being edited is copied over.
     * Every other value comes from the form, not from the old address.
     */
    private fun updateAddress(){
        val address = Address()
        // Only reached from validateAddress when address is non-null.
        address.id = this@AddressRegistrationFragment.address!!.id
        address.cep = requireView().findViewById<Field>(R.id.editTextZipCode).text
        address.address = requireView().findViewById<Field>(R.id.editTextAddress).text
        address.addressNumber = requireView().findViewById<Field>(R.id.editTextAddressNumber).text
        address.complement = requireView().findViewById<Field>(R.id.editTextComplement).text
        address.neighborhood = requireView().findViewById<Field>(R.id.editTextNeighborhood).text
        address.reference = requireView().findViewById<Field>(R.id.editTextReference).text
        address.city.name = requireView().findViewById<Field>(R.id.editTextCity).text
        address.state.initials = requireView().findViewById<Field>(R.id.editTextUF).text
        address.default = requireView().findViewById<AppCompatCheckBox>(R.id.check_box).isChecked
        address.billing = true
        address.recipient = Preferences.getName()
        address.company_id = Preferences.getCompanyId()
        val addressLiveData: LiveData<Resource<Address>> = ApiUtil.updateAddress(activity!!, Preferences.getToken(), address)
        addressLiveData.observe(this, object : Observer<Resource<Address>>{
            override fun onChanged(addressResource: Resource<Address>) {
                when (addressResource.status) {
                    Status.SUCCESS -> {
                        showProgressDialog(false)
                        this@AddressRegistrationFragment.address = addressResource.data!!
                        this@AddressRegistrationFragment.address!!.isMarked = true
                        isAddressEditOrRegister = true
                        deleteFreightInDatabase()
                        showFreightFragment(address = this@AddressRegistrationFragment.address!!)
                        addressLiveData.removeObserver(this)
                    }
                    Status.ERROR -> {
                        // Reports the failure to support through the contact form
                        val report = "REPORT DE ERRO AUTOMATICO DO APP. ENVIE ESTE EMAIL PARA GRUPO DE SUPORTE DA VESTI ---->>> ${
                            addressResource.message}"
                        val sendFormContact: LiveData<ContactResult> = ApiUtil.contactForm(Preferences.getToken(), report)
                        sendFormContact.observe(activity!!, Observer<ContactResult> { })
                        showProgressDialog(false)
                        Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                        addressLiveData.removeObserver(this)
                    }
                }
            }
        })
    }

    /**
     * Passes the scheme URL and the saved address on, and sets this fragment as the target with
     * request code 0, the code onActivityResult checks.
     */
    private fun showFreightFragment(address: Address){

        val freightBundle = Bundle()
        freightBundle.putString("scheme_url", brandSchemeUrl)
        freightBundle.putSerializable("address", address)
        val fragment = FreightFragment()
        fragment.arguments = freightBundle
        fragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(fragment)

    }

    private fun showProgressDialog(show: Boolean){
        if(show){
            myActivity.showLoading()
        }else{
            myActivity.hideLoading()
        }
    }


    /**
     * The zip field is left alone so the user can correct it.
     */
    private fun cleanAllFields() {
        requireView().findViewById<Field>(R.id.editTextAddress).text = ""
        requireView().findViewById<Field>(R.id.editTextAddressNumber).text = ""
        requireView().findViewById<Field>(R.id.editTextComplement).text = ""
        requireView().findViewById<Field>(R.id.editTextNeighborhood).text = ""
        requireView().findViewById<Field>(R.id.editTextReference).text = ""
        requireView().findViewById<Field>(R.id.editTextCity).text = ""
        requireView().findViewById<Field>(R.id.editTextUF).text = ""
    }

    /**
     * Unlocks every field the lookup can lock and restores Next on Reference. The number field is
     * absent because the lookup never locks it.
     */
    private fun enableFields() {
        requireView().findViewById<Field>(R.id.editTextReference).setImeOptions(EditorInfo.IME_ACTION_NEXT)
        requireView().findViewById<Field>(R.id.editTextAddress).setDisabled(false)
        requireView().findViewById<Field>(R.id.editTextNeighborhood).setDisabled(false)
        requireView().findViewById<Field>(R.id.editTextCity).setDisabled(false)
        requireView().findViewById<Field>(R.id.editTextUF).setDisabled(false)
    }


    /**
     * Handles only request code 0 with RESULT_CODE_FREIGHT from FreightFragment. It clears
     * noHasSelectedFreight so onDestroy stays quiet, pops this fragment, and forwards the freight
     * list and address to the target. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        val intent = Intent()
        if (requestCode == 0 && resultCode == FreightFragment.RESULT_CODE_FREIGHT) {
            noHasSelectedFreight = false
            myActivity.backPressed()

            // The freight list is read from the extras and stored as Serializable, or as null when
            // data or the entry is missing.
            intent.putExtra("freight", data?.extras?.getParcelableArrayList<Parcelable>("freight") as Serializable?)
            intent.putExtra(ADDRESS, address as Serializable?)
            targetFragment!!.onActivityResult(
                targetRequestCode,
                FreightFragment.RESULT_CODE_FREIGHT,
                intent
            )
        }
    }

    /**
     * Only Done validates the form. Returning false lets the TextView still do its own handling of
     * the action.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                validateAddress()
            }
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.telravia.mxfashion.R.id.buttonSendAddress ->  {
                v.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.scale
                    )
                )
                // Refreshes the zip flag from the text format, so a well-formed zip does not start
                // another lookup. A malformed zip still goes through smartValidationCep, which
                // shows the error and clears the other fields.
                isCepValidated = Validation.isValidZipCode(requireView().findViewById<Field>(R.id.editTextZipCode).text)
                validateAddress()
            }
        }
    }

    /**
     * quitSafely lets messages already queued on the worker thread finish before it stops. The
     * loading indicator is hidden in case a request was still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        dbWorkerThread.quitSafely()
        showProgressDialog(false)
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // If an address was saved here but no freight result came back, the target fragment
        // receives the address with result code 9999. The target fragment must be set, because of
        // the !!.
        if(address != null && isAddressEditOrRegister && noHasSelectedFreight){
            val intent = Intent()
            intent.putExtra(ADDRESS, address as Serializable?)
            targetFragment!!.onActivityResult(
                targetRequestCode,
                9999,
                intent
            )
        }
    }
}
