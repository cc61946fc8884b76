package co.valmetro.tv.evlera.data.datasource.model

import co.valmetro.tv.evlera.data.datasource.remote.repository.HeaderRepository
import co.valmetro.tv.evlera.data.vo.HeaderVO

class HeaderModel(private val headerRepository: HeaderRepository) {
    fun getHeaderList(): List<HeaderVO> {
        val headerList = headerRepository.getHeaderList()
        // Uses only the first four entries; a shorter list throws IndexOutOfBoundsException, and
        // any extra entries are dropped. Each header gets null and false for its other two fields.
        return listOf(
            HeaderVO(headerList[0], null, false),
            HeaderVO(headerList[1], null, false),
            HeaderVO(headerList[2], null, false),
            HeaderVO(headerList[3], null, false)
        )
    }
}
