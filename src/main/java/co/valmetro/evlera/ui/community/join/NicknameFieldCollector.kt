/*
 * Puts each emitted MyInfo nickname into the view model's nickname field, clipped to at most 20
 * characters.
 */
package co.valmetro.evlera.ui.community.join

import androidx.compose.ui.text.input.TextFieldValue
import co.valmetro.evlera.base.model.login.MyInfo
import kotlinx.coroutines.flow.FlowCollector

private class NicknameFieldCollector(private val viewModel: CommunityJoinViewModel):
    FlowCollector<MyInfo> {
    override suspend fun emit(value: MyInfo) {
        viewModel.setNickname(
            textFiledValue = TextFieldValue(
                if (value.nicknameNonNull().length > 20) {
                    value.nicknameNonNull().substring(0, 20)
                } else {
                    value.nicknameNonNull()
                }
            )
        )
    }
}
