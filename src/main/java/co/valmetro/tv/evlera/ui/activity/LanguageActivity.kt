package co.valmetro.tv.evlera.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.LanguageVO
import co.valmetro.tv.evlera.manager.SharedManager
import co.valmetro.tv.evlera.presentation.adapter.SettingLanguageListAdapter
import co.valmetro.tv.evlera.presentation.viewmodel.LanguageViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The first start's language choice, opened by the splash screen while no language is saved.
 * Picking a language saves it and starts the app again from the splash screen.
 */
class LanguageActivity : BaseActivity() {
    private val languageViewModel: LanguageViewModel by viewModel()
    private val languageListAdapter = SettingLanguageListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_setting_language)

        languageListAdapter.onKeyListener = object : SettingLanguageListAdapter.OnKeyListener {
            override fun onSelectItem(item: LanguageVO) {
                // Saved here at once, so the splash screen started next already finds it; the
                // view model applies it as the locale.
                SharedManager.setLanguage(this@LanguageActivity, item.languageCode)
                languageViewModel.setLanguage(item.languageCode)
                startActivity(Intent(this@LanguageActivity, SplashActivity::class.java))
                finish()
            }

            override fun onLeftKeyEvent(position: Int) {
            }
        }
        findViewById<RecyclerView>(R.id.recyclerLanguage).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = languageListAdapter
        }
        languageViewModel.liveLanguageList.observe(this, Observer { languageListAdapter.submitList(it) })
        languageViewModel.initializeList()
    }
}
