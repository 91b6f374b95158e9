/*
 * Gives each screen a shared lifecycle: onCreate sets the subclass layout, sets up the toolbar,
 * then calls the setupViews hook. Outside LoginActivity, toolbar setup connects the search field
 * to SearchActivity and the home button to MainActivity, and logs any exception instead of
 * crashing. Subclasses also get helpers for toasts, message dialogs and a single reused progress
 * dialog, which onDestroy dismisses.
 */
package com.brimeria.qualificar.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.NavUtils
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.Toast

import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.login.LoginActivity
import com.brimeria.qualificar.ui.main.MainActivity
import com.brimeria.qualificar.ui.search.SearchActivity

/**
 * Base activity class which handles users interactions
 * with the state the app user interface
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Shared by showProgressDialog, dismissProgressDialog and onDestroy, and created on the first
     * show.
     */
    private var progressDialog: ProgressDialog? = null

    abstract fun getMToolbar(): Toolbar?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because setupToolbar looks up the search field and home
        // button in it, and setupViews runs last so that the toolbar is ready.
        setContentView(getLayoutResId())
        setupToolbar()
        setupViews()
    }

    abstract fun getLayoutResId(): Int


    private fun setupToolbar() {
        // Any exception here, such as a missing view or action bar, skips the remaining steps and
        // is only logged.
        try {
            val mToolbar = getMToolbar()
            setSupportActionBar(mToolbar)
            mToolbar?.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            mToolbar?.setSubtitleTextColor(ResourcesCompat.getColor(resources, R.color.white, null))

            // The login screen keeps the coloured toolbar but gets no search or home handling.
            if (this is LoginActivity) return

            findViewById<AppCompatEditText>(R.id.edt_search).setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchQuery = v.text.toString()
                    // A blank query such as "   " is consumed without starting anything.
                    if (searchQuery.trim().isEmpty()) return@setOnEditorActionListener true
                    // Returning false leaves the action unhandled, so SearchActivity does not
                    // start another copy of itself.
                    if (this is SearchActivity) {
                        return@setOnEditorActionListener false
                    } else {
                        val bundle = Bundle()
                        // The query is passed under this literal key, so the receiving screen has
                        // to read the same string.
                        bundle.putString("com.brimeria.qualificar.ui.search.SEARCH_QUERY", searchQuery)
                        ActivityUtils.startWith(this@BaseActivity, bundle, SearchActivity::class.java)
                        return@setOnEditorActionListener true
                    }
                }
                true
            }

            findViewById<ImageButton>(R.id.btn_home).setOnClickListener {
                // Finishing after the start removes the current screen from the back stack.
                ActivityUtils.start(this, MainActivity::class.java); finish()
            }

            findViewById<ImageButton>(R.id.btn_home).visibility = if (this is MainActivity) View.GONE else View.VISIBLE

            // The up arrow shows on every screen except MainActivity and uses the custom back
            // icon.
            supportActionBar?.setDisplayHomeAsUpEnabled(this !is MainActivity)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        } catch (e: Exception) {
            Qualificar.loge("Toolbar is null for this activity"); e.printStackTrace()
        }

    }

    open fun setupViews() {}

    open fun startSearching(query: String) {}

    protected fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    protected fun showToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    protected fun showNoInternetToast() {
        showToastLong(getString(R.string.no_internet))
    }

    protected fun showNoDataToast() {
        showToast(getString(R.string.no_data))
    }

    /**
     * A title of 0 means no title: for example, showMessageDialog(message = R.string.no_data)
     * resolves only the message and passes it on with an empty title.
     */
    protected fun showMessageDialog(@StringRes title: Int = 0,
                                    @StringRes message: Int) {

        if (title == 0) {
            showMessageDialog(message = getString(message))
        } else {
            showMessageDialog(getString(title), getString(message))
        }


    }

    protected fun showMessageDialog(title: String = "",
                                    message: String) {

        val builder = AlertDialog.Builder(this)

        builder.setCancelable(true)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    /**
     * okCallback runs only when OK is pressed, and because the dialog is not cancelable by
     * default, the user has to press OK unless cancelable is true.
     */
    protected fun showMessageDialog(title: String,
                                    message: String,
                                    cancelable: Boolean = false,
                                    okCallback: () -> Unit) {

        val builder = AlertDialog.Builder(this)

        builder.setCancelable(cancelable)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.ok) { _, _ -> okCallback() }
        builder.create().show()
    }

    protected fun showProgressDialog(@StringRes message: Int = R.string.loading) {

        // The message is reset on each call so that the reused dialog shows the latest one.
        if (progressDialog == null) progressDialog = ProgressDialog(this)

        progressDialog?.setCancelable(false)
        progressDialog?.setMessage(getString(message))
        progressDialog?.show()
    }


    /**
     * Does nothing if no dialog has been created yet.
     */
    protected fun dismissProgressDialog() = progressDialog?.dismiss()

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            try {
                // If navigating up throws, for example when no parent activity is declared, the
                // back action is used instead.
                NavUtils.navigateUpFromSameTask(this)
            } catch (e: Exception) {
                onBackPressed()
            }
            return true
        }


        // Super handles every item other than home.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // MainActivity finishes itself directly, while other screens use the default back
        // behaviour.
        if (this is MainActivity) {
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed, so it does not outlive this window.
        progressDialog?.dismiss()
        // Dropping the reference stops the destroyed screen from holding on to its dialog.
        progressDialog = null
        super.onDestroy()
    }
}
