/*
 * Plain record of one enterprise entry, with its exchanged and goods counts held as Ints.
 */
package app.model6

data class LoveEnterpriseListBean(var id: String, var m_name: String, var contacts_name: String, var exchanged_num: Int, var goods_num: Int)
