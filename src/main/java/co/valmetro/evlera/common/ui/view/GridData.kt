package co.valmetro.evlera.common.ui.view

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Being a data class, two span modifiers with equal spans compare equal.
 */
data class GridData(
    val columnSpan: Int,
    val rowSpan: Int
) : ParentDataModifier {
    /**
     * 레이아웃에 존재하는 복수의 부모 모디파이어 중에서 필요한 데이터만 선택 가능.
     * @param parentData 부모로부터 실제로 제공받은 레이아웃 데이터.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        // Ignores any incoming parent data and returns itself, so the layout's cast to GridData
        // succeeds.
        return this@GridData
    }
}
