package com.seldafen.surf.dialog;

/** CDialog 선택 결과 */
public class CDialogReturnItem {
    private CDialog.Flag flag;
    /** 누른 버튼 ("1" 확인 / "0" 취소), 고른 항목의 번호, 비밀번호 변경시 현재 비밀번호 */
    private String no;
    /** 고른 항목의 이름 또는 입력한 글 */
    private String name;

    public CDialogReturnItem(CDialog.Flag flag, String no, String name) {
        this.flag = flag;
        this.no = no;
        this.name = name;
    }

    public CDialog.Flag getFlag() {
        return flag;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }
}
