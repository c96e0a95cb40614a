/*
 * Loads every entry of one private SharedPreferences file into a map on the first getInstance call
 * and returns that same holder afterwards, so the map is read only once.
 */
package and.zhima.babymachine.common.config

import android.content.Context
import com.efeizao.feizao.FeizaoApp
import and.zhima.babymachine.common.constant.SFConstants

class QuestionOptionConfig {

    var questionOption: MutableMap<String, *>? = null

    companion object {
        @JvmField
        var instance: QuestionOptionConfig? = null

        @JvmStatic
        fun getInstance(): QuestionOptionConfig? {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a config and reading the file.
                synchronized(QuestionOptionConfig::class.java, {
                    if (instance == null) {
                        instance = readFromFile()
                    }
                })
            }
            return instance
        }

        private fun readFromFile(): QuestionOptionConfig {
            val config = QuestionOptionConfig()
            config.questionOption = FeizaoApp.mContext.getSharedPreferences(SFConstants.SF_QUESTION_OPTION_CONFIG, Context.MODE_PRIVATE).all;
            return config
        }
    }
}
