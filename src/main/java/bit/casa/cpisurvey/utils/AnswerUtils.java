/*
 * Turns integer answer codes from survey questions into the label text to show for them, with one
 * static lookup per question or shared answer scale. Each method is a self-contained switch with
 * no shared state, so the methods can be called in any order and need no setup. A code that a
 * switch does not list, including 0 or a negative number, falls through every case and returns the
 * empty string, not null and not an exception. Callers therefore cannot tell an unanswered field
 * from an unknown code by the result alone, and can concatenate the result without a null check.
 */
package bit.casa.cpisurvey.utils;

public class AnswerUtils {
    /**
     * Maps 1 to "Nam" and 2 to "Nữ". Any other value, such as 0 for a field never filled in,
     * leaves kq at its initial "" because the switch has no default branch.
     */
    public static String getGioiTinh( int gioitinh){
        String kq = "";
        switch (gioitinh){
            case 1:
                kq = "Nam";
                break;
            case 2:
                kq = "Nữ";
                break;
        }
        return kq;
    }

    /**
     * Covers codes 1 through 7, where 1 is the household head itself and 7 is no family relation.
     * Code 8 or above returns "".
     */
    public static String getQhChuHo( int qh){
        String kq = "";
        switch (qh){
            case 1:
                kq = "Chủ hộ";
                break;
            case 2:
                kq = "Vợ/chồng";
                break;
            case 3:
                kq = "Con đẻ";
                break;
            case 4:
                kq = "Cháu nội/ngoại";
                break;
            case 5:
                kq = "Bố/mẹ";
                break;
            case 6:
                kq = "Quan hệ gia đình khác";
                break;
            case 7:
                kq = "Không quan hệ gia đình";
                break;
        }
        return kq;
    }

    /**
     * Reads the C0902 sub-answer. Code 1 is the abroad option, and codes 2 to 4 widen step by step
     * from the same commune to another district. Each label is returned in upper case exactly as
     * written.
     */
    public static String getAnserC09( int C0902){
        String kq = "";
        switch (C0902){
            case 1:
                kq = "Ở NƯỚC NGOÀI";
                break;
            case 2:
                kq = "CÙNG XÃ/PHƯỜNG";
                break;
            case 3:
                kq = "XÃ/PHƯỜNG KHÁC CÙNG QUẬN/HUYỆN";
                break;
            case 4:
                kq = "QUẬN HUYỆN KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Has six codes with 6 as the catch-all "KHÁC". Inserting a new option before it would shift
     * that code, so answers already stored as 6 would then show a different label.
     */
    public static String getAnserC12( int c12){
        String kq = "";
        switch (c12){
            case 1:
                kq = "TÌM VIỆC/BẮT ĐẦU CÔNG VIỆC MỚI";
                break;
            case 2:
                kq = "MẤT/HẾT VIỆC, KHÔNG TÌM ĐƯỢC VIỆC";
                break;
            case 3:
                kq = "THEO GIA ĐÌNH/ CHUYỂN NHÀ";
                break;
            case 4:
                kq = "KẾT HÔN";
                break;
            case 5:
                kq = "ĐI HỌC";
                break;
            case 6:
                kq = "KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Four-step difficulty scale, from 1 for no difficulty to 4 for the most severe. The text for
     * code 4 is returned exactly as stored, brackets included.
     */
    public static String getAnserC13( int c13){
        String kq = "";
        switch (c13){
            case 1:
                kq = "KHÔNG KHÓ KHĂN";
                break;
            case 2:
                kq = "KHÓ KHĂN MỘT CHÚT";
                break;
            case 3:
                kq = "RẤT KHÓ KHĂN";
                break;
            case 4:
                kq = "KHÔNG THỂ[...]";
                break;
        }
        return kq;
    }

    /**
     * Three codes: currently studying, stopped studying, and never studied. Code 0 or 4 returns
     * "".
     */
    public static String getAnserC14( int c14){
        String kq = "";
        switch (c14){
            case 1:
                kq = "ĐANG ĐI HỌC";
                break;
            case 2:
                kq = "ĐÃ THÔI HỌC";
                break;
            case 3:
                kq = "CHƯA BAO GIỜ ĐI HỌC";
                break;
        }
        return kq;
    }

    /**
     * Eleven codes, starting from two preschool levels. Because preschool takes codes 1 and 2,
     * each label shared with getAnserC16 sits one code higher here. For example, "TIỂU HỌC" is 3
     * here but 2 there, and "ĐẠI HỌC" is 9 here but 8 there. Passing a C16 code to this method, or
     * the reverse, yields a wrong but non-empty label rather than "".
     */
    public static String getAnserC15( int c15){
        String kq = "";
        switch (c15){
            case 1:
                kq = "MẦM NON DƯỚI 5 TUỔI";
                break;
            case 2:
                kq = "MẦM NON 5 TUỔI";
                break;
            case 3:
                kq = "TIỂU HỌC";
                break;
            case 4:
                kq = "TRUNG HỌC CƠ SỞ";
                break;
            case 5:
                kq = "TRUNG HỌC PHỔ THÔNG";
                break;
            case 6:
                kq = "SƠ CẤP";
                break;
            case 7:
                kq = "TRUNG CẤP";
                break;
            case 8:
                kq = "CAO ĐẲNG";
                break;
            case 9:
                kq = "ĐẠI HỌC";
                break;
            case 10:
                kq = "THẠC SĨ";
                break;
            case 11:
                kq = "TIẾN SĨ";
                break;
        }
        return kq;
    }

    /**
     * Ten codes, where code 1 groups everything below primary into one answer. That is why the
     * remaining labels run one code lower than in getAnserC15: "TIẾN SĨ" is 10 here and 11 there,
     * and code 11 here returns "".
     */
    public static String getAnserC16( int C1602){
        String kq = "";
        switch (C1602){
            case 1:
                kq = "DƯỚI TIỂU HỌC";
                break;
            case 2:
                kq = "TIỂU HỌC";
                break;
            case 3:
                kq = "TRUNG HỌC CƠ SỞ";
                break;
            case 4:
                kq = "TRUNG HỌC PHỔ THÔNG";
                break;
            case 5:
                kq = "SƠ CẤP";
                break;
            case 6:
                kq = "TRUNG CẤP";
                break;
            case 7:
                kq = "CAO ĐẲNG";
                break;
            case 8:
                kq = "ĐẠI HỌC";
                break;
            case 9:
                kq = "THẠC SĨ";
                break;
            case 10:
                kq = "TIẾN SĨ";
                break;
        }
        return kq;
    }

    /**
     * Five marital-status codes. Divorce (4) and separation (5) are kept as distinct answers.
     */
    public static String getAnserC20( int C2004){
        String kq = "";
        switch (C2004){
            case 1:
                kq = "CHƯA VỢ/CHỒNG";
                break;
            case 2:
                kq = "CÓ VỢ/CHỒNG";
                break;
            case 3:
                kq = "GÓA VỢ/CHỒNG";
                break;
            case 4:
                kq = "LY HÔN";
                break;
            case 5:
                kq = "LY THÂN";
                break;
        }
        return kq;
    }

    /**
     * Codes 1 and 2 match getAnserYesNo. Code 3 adds an abroad option, so getAnserYesNo(3) returns
     * "" while getAnserC23(3) returns a label.
     */
    public static String getAnserC23( int c23){
        String kq = "";
        switch (c23){
            case 1:
                kq = "CÓ";
                break;
            case 2:
                kq = "KHÔNG";
                break;
            case 3:
                kq = "Ở NƯỚC NGOÀI";
                break;
        }
        return kq;
    }

    /**
     * Five employment-status codes. Unlike most labels in this class, these are mixed case, and
     * code 1 carries a bracketed note that is part of the returned text.
     */
    public static String getAnserC30( int c3002){
        String kq = "";
        switch (c3002){
            case 1:
                kq = "Chủ cơ sở (CÓ THUÊ LAO ĐỘNG THƯỜNG XUYÊN)";
                break;
            case 2:
                kq = "Tự làm";
                break;
            case 3:
                kq = "Lao động gia đình";
                break;
            case 4:
                kq = "Xã viên hợp tác";
                break;
            case 5:
                kq = "Làm công hưởng lương";
                break;
        }
        return kq;
    }

    /**
     * Ten reason codes, with 10 as the catch-all "KHÁC". Codes 1 to 4 and 5 to 9 hold different
     * kinds of reasons, so the order of the cases matters only for readability; lookup is by exact
     * value.
     */
    public static String getAnserC32( int c3202){
        String kq = "";
        switch (c3202){
            case 1:
                kq = "NGHỈ HƯU/QUÁ GIÀ/QUÁ TRẺ/MẤT KHẢ NĂNG LAO ĐỘNG";
                break;
            case 2:
                kq = "HỌC SINH/SINH VIÊN/NỘI TRỢ";
                break;
            case 3:
                kq = "TIN LÀ KHÔNG CÓ VIỆC/KHÔNG CÓ VIỆC THÍCH HỢP";
                break;
            case 4:
                kq = "KHÔNG BIÊT TÌM Ở ĐÂU/ BẰNG CÁCH NÀO";
                break;
            case 5:
                kq = "TẠM NGHỈ DO THU HẸP/NGỪNG SẢN XUẤT";
                break;
            case 6:
                kq = "ĐỢI VIỆC/ĐỢI KHAI TRƯƠNG HĐKD";
                break;
            case 7:
                kq = "NGHỈ THỜI VỤ";
                break;
            case 8:
                kq = "THỜI TIẾT XẤU";
                break;
            case 9:
                kq = "ỐM ĐAU TẠM THỜI/BẬN VIỆC";
                break;
            case 10:
                kq = "KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Six cause codes, with 6 as the catch-all "KHÁC".
     */
    public static String getAnserC48( int c4802){
        String kq = "";
        switch (c4802){
            case 1:
                kq = "BỆNH TẬT";
                break;
            case 2:
                kq = "TAI NẠN LAO ĐỘNG";
                break;
            case 3:
                kq = "TAI NẠN GIAO THÔNG";
                break;
            case 4:
                kq = "TAI NẠN KHÁC";
                break;
            case 5:
                kq = "TỰ TỬ";
                break;
            case 6:
                kq = "KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Five timing codes, with 5 as "KHÁC". The 42-day windows in codes 3 and 4 are part of the
     * literal text, not values computed here.
     */
    public static String getAnserC49( int c4902){
        String kq = "";
        switch (c4902){
            case 1:
                kq = "KHI ĐANG MANG THAI";
                break;
            case 2:
                kq = "KHI SINH CON";
                break;
            case 3:
                kq = "TRONG VÒNG 42 NGÀY SAU KHI SINH";
                break;
            case 4:
                kq = "TRONG VÒNG 42 NGÀY SAU SẨY/NẠO/HÚT THAI, THAI LƯU/ THAI HỎNG";
                break;
            case 5:
                kq = "KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Unlike getAnserYesNo, the plain "KHÔNG" answer here is code 3, and code 2 is a qualified no.
     * So getAnserC50(2) and getAnserYesNo(2) return different text for the same number.
     */
    public static String getAnserC50( int c5002){
        String kq = "";
        switch (c5002){
            case 1:
                kq = "CÓ";
                break;
            case 2:
                kq = "KHÔNG, ĐANG XÂY DỰNG VÀ Ở LÁN TẠM";
                break;
            case 3:
                kq = "KHÔNG";
                break;
        }
        return kq;
    }

    /**
     * Only two codes, apartment (1) and separate house (2). Any other value returns "".
     */
    public static String getAnserC53( int c5302){
        String kq = "";
        switch (c5302){
            case 1:
                kq = "NHÀ CHUNG CƯ";
                break;
            case 2:
                kq = "NHÀ RIÊNG LẺ";
                break;
        }
        return kq;
    }

    /**
     * Two-code material scale, durable (1) or temporary (2). The examples in brackets are part of
     * the label and differ from those in getAnserC56 and getAnserC57, so these three methods are
     * not interchangeable.
     */
    public static String getAnserC55( int c5502){
        String kq = "";
        switch (c5502){
            case 1:
                kq = "VẬT LIỆU BỀN CHẮC (BÊ TÔNG CỐT THÉP, XÂY GẠCH/ĐÁ, SẮT/THÉP/GỖ)";
                break;
            case 2:
                kq = "VẬT LIỆU TẠM (GỖ TẠP,/TRE, ĐẤT, VẬT LIỆU KHÁC)";
                break;
        }
        return kq;
    }

    /**
     * Same 1 durable / 2 temporary layout as getAnserC55, with its own bracketed examples.
     */
    public static String getAnserC56( int c5602){
        String kq = "";
        switch (c5602){
            case 1:
                kq = "VẬT LIỆU BỀN CHẮC (BÊ TÔNG CỐT THÉP, NGÓI)";
                break;
            case 2:
                kq = "VẬT LIỆU TẠM (TẤM LỢP, LÁ/RƠM RẠ/GIẤY DẦU, VẬT LIỆU KHÁC)";
                break;
        }
        return kq;
    }

    /**
     * Same 1 durable / 2 temporary layout again, with its own bracketed examples.
     */
    public static String getAnserC57( int c5702){
        String kq = "";
        switch (c5702){
            case 1:
                kq = "VẬT LIỆU BỀN CHẮC (BÊ TÔNG CỐT THÉP, XÂY GẠCH/ĐÁ, GỖ/KIM LOẠI)";
                break;
            case 2:
                kq = "VẬT LIỆU TẠM (ĐẤT VÔI/RƠM, PHIÊN/LIẾP/VÁN ÉP, VẬT LIỆU KHÁC)";
                break;
        }
        return kq;
    }

    /**
     * The year bands are fixed text, not computed from the current date. Code 4 is open-ended, and
     * code 5 stands for an unknown year.
     */
    public static String getAnserC58( int c5802){
        String kq = "";
        switch (c5802){
            case 1:
                kq = "TRƯỚC 1975";
                break;
            case 2:
                kq = "TỪ 1975 ĐẾN 1999";
                break;
            case 3:
                kq = "TỪ 2000 ĐẾN 2009";
                break;
            case 4:
                kq = "TỪ 2010 ĐẾN NAY";
                break;
            case 5:
                kq = "KHÔNG XÁC ĐỊNH";
                break;
        }
        return kq;
    }

    /**
     * Five ownership codes. Code 5 combines other forms of ownership with unclear ownership into
     * one answer.
     */
    public static String getAnserC59( int c5902){
        String kq = "";
        switch (c5902){
            case 1:
                kq = "NHÀ RIÊNG CỦA HỘ";
                break;
            case 2:
                kq = "NHÀ THUÊ/MƯỢN CỦA NHÀ NƯỚC";
                break;
            case 3:
                kq = "NHÀ THUÊ/MƯỢN CỦA TƯ NHÂN";
                break;
            case 4:
                kq = "NHÀ CỦA TẬP THỂ";
                break;
            case 5:
                kq = "CÁC HÌNH THỨC SỞ HỮU KHÁC HOẶC CHƯA RÕ QUYỀN SỞ HỮU";
                break;
        }
        return kq;
    }

    /**
     * Five codes, with 5 as "KHÁC".
     */
    public static String getAnserC61( int c6102){
        String kq = "";
        switch (c6102){
            case 1:
                kq = "ĐIỆN LƯỚI";
                break;
            case 2:
                kq = "ĐIỆN MÁY PHÁT";
                break;
            case 3:
                kq = "DẦU LỬA";
                break;
            case 4:
                kq = "KHÍ GA";
                break;
            case 5:
                kq = "KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Code 6, which means nothing is used, is distinct from code 5 "KHÁC". Both return non-empty
     * labels, unlike an out-of-range code such as 7.
     */
    public static String getAnserC62( int c6202){
        String kq = "";
        switch (c6202){
            case 1:
                kq = "ĐIỆN";
                break;
            case 2:
                kq = "GAS/BIOGAS";
                break;
            case 3:
                kq = "THAN";
                break;
            case 4:
                kq = "CỦI";
                break;
            case 5:
                kq = "KHÁC";
                break;
            case 6:
                kq = "KHÔNG DÙNG GÌ";
                break;
        }
        return kq;
    }

    /**
     * Nine water-source codes. Protected and unprotected variants take adjacent codes (4/5 and
     * 6/7), so an off-by-one in the caller flips the protection status without producing "".
     */
    public static String getAnserC63( int c6302){
        String kq = "";
        switch (c6302){
            case 1:
                kq = "NƯỚC MÁY";
                break;
            case 2:
                kq = "NƯỚC MUA (XITÉC, BÌNH...)";
                break;
            case 3:
                kq = "NƯỚC GIẾNG KHOAN";
                break;
            case 4:
                kq = "NƯỚC GIẾNG ĐÀO ĐƯỢC BẢO VỆ";
                break;
            case 5:
                kq = "NƯỚC GIẾNG ĐÀO KHÔNG ĐƯỢC BẢO VỆ";
                break;
            case 6:
                kq = "NƯỚC KHE/MÓ ĐƯỢC BẢO VỆ";
                break;
            case 7:
                kq = "NƯỚC KHE/MÓ KHÔNG ĐƯỢC BẢO VỆ";
                break;
            case 8:
                kq = "NƯỚC MƯA";
                break;
            case 9:
                kq = "NƯỚC KHÁC";
                break;
        }
        return kq;
    }

    /**
     * Four codes: two flush or semi-flush variants split by inside or outside the house, then
     * other types (3) and none (4).
     */
    public static String getAnserC64( int c6402){
        String kq = "";
        switch (c6402){
            case 1:
                kq = "HỐ XÍ TỰ HOẠI/BÁN TỰ HOẠI TRONG NHÀ";
                break;
            case 2:
                kq = "HỐ XÍ TỰ HOẠI/BÁN TỰ HOẠI NGOÀI NHÀ";
                break;
            case 3:
                kq = "HỐ XÍ KHÁC";
                break;
            case 4:
                kq = "KHÔNG CÓ HỐ XÍ";
                break;
        }
        return kq;
    }

    /**
     * Generic two-answer scale shared by yes/no questions: 1 gives "CÓ" and 2 gives "KHÔNG".
     * Questions whose negative or extra answers use other codes have their own methods above, such
     * as getAnserC23 and getAnserC50.
     */
    public static String getAnserYesNo( int yesno){
        String kq = "";
        switch (yesno){
            case 1:
                kq = "CÓ";
                break;
            case 2:
                kq = "KHÔNG";
                break;
        }
        return kq;
    }
}
