/*
 * Moves survey data between the DTO classes and the local table entities through one shared DB
 * object that holds no other state. Each insert method looks up an existing row by that table's
 * natural key, overwrites its fields from the DTO and saves it, so inserting the same key twice
 * updates one row instead of adding another. Read methods query with a where clause and a String
 * argument array, and most keep only rows whose Status is "1". They convert every row through a
 * private entity2... mapper and return null, or 0 for counts, when nothing matches.
 * getMangLuoiByDiemID also reads the item-image table that insertMatHangAnh fills, so images saved
 * there show up on the next read.
 */
package bit.casa.cpisurvey.data;

import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.KhuVucDTO;
import bit.casa.cpisurvey.data.family.KyDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.MatHangAnhDTO;
import bit.casa.cpisurvey.data.family.MatHangDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.data.local.entity.m_diemdieutra;
import bit.casa.cpisurvey.data.local.entity.m_khuvuc;
import bit.casa.cpisurvey.data.local.entity.m_kydieutra;
import bit.casa.cpisurvey.data.local.entity.m_mangluoi;
import bit.casa.cpisurvey.data.local.entity.m_mathang;
import bit.casa.cpisurvey.data.local.entity.m_mathanganh;
import bit.casa.cpisurvey.data.local.entity.m_phieudieutra;
import bit.casa.cpisurvey.data.local.entity.m_phieudieutrachitiet;
import bit.casa.cpisurvey.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DB {

    /**
     * Lazily created shared instance handed out by getInstance; DB has no instance fields, so this
     * object only serves as a handle to the methods below.
     */
    private static DB sDB;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DB getInstance() {
        if (sDB == null) {
            sDB = new DB();
        }
        return sDB;
    }

    /**
     * Copies a stored survey point into a new DTO field by field; insertDiemDieuTra does the
     * reverse copy, so a column added to one side must be added to both.
     */
    private DiemDieuTraDTO entity2DiemDieuTraObject(m_diemdieutra e) {
        DiemDieuTraDTO p = new DiemDieuTraDTO();
        p.setMaDiem(e.MaDiem);
        p.setTenDiem(e.TenDiem);
        p.setTT(e.TT);
        p.setDiaChi(e.DiaChi);
        p.setDienThoai(e.DienThoai);
        p.setLoaiHinh(e.LoaiHinh);
        p.setUsername(e.Username);
        p.setStatus(e.Status);

        p.setMaTinh(e.MaTinh);
        p.setMaKhuVuc(e.MaKhuVuc);
        p.setMaXa(e.MaXa);

        p.setKinhDo(e.KinhDo);
        p.setViDo(e.ViDo);

        // idd is the row's own id and is passed on to the DTO, but insertDiemDieuTra locates its
        // row by MaDiem and never reads this value back.
        p.setIsDone(e.isDone);
        p.setIdd(e.idd);
        return p;
    }

    public List<DiemDieuTraDTO> getAllDiemDieuTra() {
        // Only active points (Status "1"), sorted by the TT column in ascending order so the list
        // follows that stored ordering.
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ?",
                new String[]{"1"}, null, "TT ASC", null);

        // Returns null rather than an empty list when nothing matches, so callers must null-check
        // before iterating.
        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return null;
        }

        // The size check only writes a log line; every row is still converted below.
        if (rows.size() > 1) {
            LogUtils.warn("AreaItem %d AreaItem of List", rows.size());
        }

        DiemDieuTraDTO item;
        List<DiemDieuTraDTO> arrayList = new ArrayList<DiemDieuTraDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2DiemDieuTraObject(rows.get(i));
            arrayList.add(item);
        }
        return arrayList;
    }

    public DiemDieuTraDTO getDiemDieuTraById(String madiem) {
        // Both the Status and the code must match; if several active rows share the code, the
        // first one in TT order is returned.
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ? AND MaDiem = ?",
                new String[]{"1", madiem}, null, "TT ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("AreaItem %d AreaItem of List", rows.size());
        }

        return entity2DiemDieuTraObject(rows.get(0));
    }

    public List<DiemDieuTraDTO> getAllDiemDieuTraDone() {
        // Flags are compared as strings because the argument array is String[]; a point whose
        // isDone is "1" lands here and one with "0" lands in getAllDiemDieuTraNotDone.
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ? AND isDone = ?",
                new String[]{"1", "1"}, null, "TT ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("AreaItem %d AreaItem of List", rows.size());
        }

        DiemDieuTraDTO item;
        List<DiemDieuTraDTO> arrayList = new ArrayList<DiemDieuTraDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2DiemDieuTraObject(rows.get(i));
            arrayList.add(item);
        }
        return arrayList;
    }

    public List<DiemDieuTraDTO> getAllDiemDieuTraNotDone() {
        // Because both lists test isDone for equality, a point whose isDone is neither "0" nor "1"
        // appears in neither list.
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ? AND isDone = ?",
                new String[]{"1", "0"}, null, "TT ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("AreaItem %d AreaItem of List", rows.size());
        }

        DiemDieuTraDTO item;
        List<DiemDieuTraDTO> arrayList = new ArrayList<DiemDieuTraDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2DiemDieuTraObject(rows.get(i));
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Upserts a survey period keyed on Nam, Ky and MaTinh; the int fields become strings for the
     * argument array, so Ky 2 is matched as "2", and with several matches the lowest idd is the
     * one updated.
     */
    public void insertKyDieuTra(KyDieuTraDTO e) {
        List<m_kydieutra> rows = m_kydieutra.find(m_kydieutra.class, "Nam = ? AND Ky = ? AND MaTinh = ?",
                new String[]{String.valueOf(e.getNam()), String.valueOf(e.getKy()), e.getMaTinh()}, null, "idd ASC", null);

        m_kydieutra p;
        if (rows == null || rows.isEmpty()) {
            p = new m_kydieutra();
        } else {
            p = rows.get(0);
        }
        // The key fields are reassigned with the values they were matched on, so a found row keeps
        // its key and a new row receives it here.
        p.Nam = e.getNam();
        p.Ky = e.getKy();
        p.MaTinh = e.getMaTinh();
        p.Status = e.getStatus();

        // The save result is only logged; this method is void, unlike insertPhieuDieuTra, so
        // callers cannot see a failure.
        final long t = p.save();

        // A non-negative save result is logged as success and a negative one as failure.
        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...KyDieuTraDTO " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...KyDieuTraDTO " + t);
        }
    }

    /**
     * Removes every period row whatever its Status and logs how many rows were deleted.
     */
    public void deleteAllKyDieuTra() {
        int total = m_kydieutra.deleteAll(m_kydieutra.class);
        LogUtils.normal("Delete KyDieuTra: " + total);
    }

    /**
     * Keyed on MaKhuVuc alone, so inserting the same code with another MaTinh overwrites the
     * stored row's MaTinh instead of adding a second row.
     */
    public void insertKhuVuc(KhuVucDTO e) {
        List<m_khuvuc> rows = m_khuvuc.find(m_khuvuc.class, "MaKhuVuc = ?",
                new String[]{e.getMaKhuVuc()}, null, "idd ASC", null);

        m_khuvuc p;
        if (rows == null || rows.isEmpty()) {
            p = new m_khuvuc();
        } else {
            p = rows.get(0);
        }
        p.MaKhuVuc = e.getMaKhuVuc();
        p.TenKhuVuc = e.getTenKhuVuc();
        p.MaTinh = e.getMaTinh();
        p.TT = e.getTT();

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...KhuVucDTO " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...KhuVucDTO " + t);
        }
    }

    public void deleteAllKhuVuc() {
        int total = m_khuvuc.deleteAll(m_khuvuc.class);
        LogUtils.normal("Delete All KhuVuc: " + total);
    }

    /**
     * Keyed on MaDiem alone and without a Status filter, so an inactive row with the same code is
     * reused and takes whatever Status the DTO carries.
     */
    public void insertDiemDieuTra(DiemDieuTraDTO e) {
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "MaDiem = ?",
                new String[]{e.getMaDiem()}, null, "idd ASC", null);

        m_diemdieutra p;
        if (rows == null || rows.isEmpty()) {
            p = new m_diemdieutra();
        } else {
            p = rows.get(0);
        }
        p.MaDiem = e.getMaDiem();
        p.TenDiem = e.getTenDiem();
        p.TT = e.getTT();
        p.DiaChi = e.getDiaChi();
        p.DienThoai = e.getDienThoai();
        p.LoaiHinh = e.getLoaiHinh();
        p.Username = e.getUsername();
        p.Status = e.getStatus();

        p.MaTinh = e.getMaTinh();
        p.MaKhuVuc = e.getMaKhuVuc();
        p.MaXa = e.getMaXa();

        p.KinhDo = e.getKinhDo();
        p.ViDo = e.getViDo();

        // isDone is taken from the DTO as well, so reinserting a point replaces whatever done flag
        // the stored row had.
        p.isDone = e.getIsDone();

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...DiemDieuTra " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...DiemDieuTra " + t);
        }
    }

    /**
     * Clears the whole point table, inactive rows included.
     */
    public void deleteAllDiemDieuTra() {
        int total = m_diemdieutra.deleteAll(m_diemdieutra.class);
        LogUtils.normal("Delete All DiemDieuTra: " + total);
    }

    /**
     * Upserts an item keyed on MaMatHang; the lowest idd wins when several rows share the code.
     */
    public void insertMatHang(MatHangDTO e) {
        List<m_mathang> rows = m_mathang.find(m_mathang.class, "MaMatHang = ?",
                new String[]{e.getMaMatHang()}, null, "idd ASC", null);

        m_mathang p;
        if (rows == null || rows.isEmpty()) {
            p = new m_mathang();
        } else {
            p = rows.get(0);
        }

        p.MaCha = e.getMaCha();
        p.MaMatHang = e.getMaMatHang();
        p.TenMatHang = e.getTenMatHang();
        p.MaVCPA = e.getMaVCPA();
        p.DonViTinh = e.getDonViTinh();
        // HinhAnh and ImageLink are stored on the item row itself; the separate item-image table
        // is written only by insertMatHangAnh.
        p.HinhAnh = e.getHinhAnh();
        p.Status = e.getStatus();

        p.ImageLink = e.getImageLink();
        p.Barcode = e.getBarcode();

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...MatHang " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...MatHang " + t);
        }
    }

    /**
     * Removes every item row and logs the count.
     */
    public void deleteAllMatHang() {
        int total = m_mathang.deleteAll(m_mathang.class);
        LogUtils.normal("Delete All MatHang: " + total);
    }

    /**
     * Keyed on the pair MaDiem and MaMatHang, so each point can hold one row per item; the same
     * item under two points gives two rows.
     */
    public void insertMangLuoi(MangLuoiDTO e) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "MaDiem = ? AND MaMatHang = ?",
                new String[]{e.getMaDiem(), e.getMaMatHang()}, null, "idd ASC", null);

        m_mangluoi p;
        if (rows == null || rows.isEmpty()) {
            p = new m_mangluoi();
        } else {
            p = rows.get(0);
        }

        p.MaDiem = e.getMaDiem();
        p.MaMatHang = e.getMaMatHang();
        p.TenMatHang = e.getTenMatHang();
        p.GiaKyTruoc = e.getGiaKyTruoc();
        p.Username = e.getUsername();
        p.Status = e.getStatus();
        p.MaTinh = e.getMaTinh();
        p.MaKhuVuc = e.getMaKhuVuc();
        p.isDone = e.getIsDone();
        // mCase is filled from getCase and read back by entity2MangLuoiObject through setCase.
        p.mCase = e.getCase();

        // No image path is saved on this row; getMangLuoiByDiemID attaches one from the item-image
        // table when reading.
        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...MatHang " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...MatHang " + t);
        }
    }

    /**
     * Clears every network row whatever its Status.
     */
    public void deleteAllMangLuoi() {
        int total = m_mangluoi.deleteAll(m_mangluoi.class);
        LogUtils.normal("Delete All MangLuoi: " + total);
    }

    /**
     * Counts active rows for one point by loading them all and taking the list size; no order is
     * given because only the size is used, and it runs the same query as countMangLuoiByMaDiem.
     */
    public int countMangLuoiByDiemID(String diemID) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND MaDiem = ?",
                new String[]{"1", diemID}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MangLuoiDTO is null");
            return 0;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MangLuoiDTO %d AreaItem of List", rows.size());
        }

        return rows.size();
    }



    /**
     * Each returned row causes one extra query for its item image, so a point with 20 items costs
     * 21 queries.
     */
    public List<MangLuoiDTO> getMangLuoiByDiemID(String diemID) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND MaDiem = ?",
                new String[]{"1", diemID}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MangLuoiDTO is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MangLuoiDTO %d AreaItem of List", rows.size());
        }

        MangLuoiDTO item;
        List<MangLuoiDTO> arrayList = new ArrayList<MangLuoiDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2MangLuoiObject(rows.get(i));
            MatHangAnhDTO matHangAnhDTO = getMatHangAnhbyMa(item.getMaMatHang());
            // When no image row exists or its HinhAnh is null, imagePath is left as the DTO
            // already had it.
            if(matHangAnhDTO != null && matHangAnhDTO.getHinhAnh() != null) {
                item.setImagePath(matHangAnhDTO.getHinhAnh());
            }
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Narrows to one point and one item; since inserts are keyed on that pair, a match is normally
     * a single row.
     */
    public MangLuoiDTO getMangLuoiByID(String diemID, String idMatHang) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND MaDiem = ? AND MaMatHang = ?",
                new String[]{"1", diemID, idMatHang}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MangLuoiDTO is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MangLuoiDTO %d AreaItem of List", rows.size());
        }

        return entity2MangLuoiObject(rows.get(0));
    }

    /**
     * Returns every active network row across all points, unordered, and without the image lookup
     * done by getMangLuoiByDiemID.
     */
    public List<MangLuoiDTO> getAllMangLuoi() {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ?",
                new String[]{"1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MangLuoiDTO is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MangLuoiDTO %d AreaItem of List", rows.size());
        }

        MangLuoiDTO item;
        List<MangLuoiDTO> arrayList = new ArrayList<MangLuoiDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2MangLuoiObject(rows.get(i));
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Copies a network row into a DTO; imagePath is not set here and is filled only by
     * getMangLuoiByDiemID.
     */
    private MangLuoiDTO entity2MangLuoiObject(m_mangluoi e) {
        MangLuoiDTO p = new MangLuoiDTO();
        p.setMaDiem(e.MaDiem);
        p.setMaMatHang(e.MaMatHang);
        p.setTenMatHang(e.TenMatHang);
        p.setGiaKyTruoc(e.GiaKyTruoc);
        p.setUsername(e.Username);
        p.setStatus(e.Status);
        p.setMaTinh(e.MaTinh);
        p.setMaKhuVuc(e.MaKhuVuc);
        p.setIsDone(e.isDone);
        p.setCase(e.mCase);
        p.setIdd(e.idd);
        return p;
    }

    /**
     * Loads every matching row only to take its size; paired with countAllDiemDieuTra it gives a
     * done-out-of-total figure such as 3 of 10 active points.
     */
    public int countAllDiemDieuTraDone() {
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ? AND isDone = ?",
                new String[]{"1", "1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return 0;
        }
        return rows.size();
    }

    /**
     * Counts active points whatever their isDone flag, so the result is always at least
     * countAllDiemDieuTraDone.
     */
    public int countAllDiemDieuTra() {
        List<m_diemdieutra> rows = m_diemdieutra.find(m_diemdieutra.class, "Status = ?",
                new String[]{"1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AreaItem is null");
            return 0;
        }
        return rows.size();
    }

    /**
     * Counts active network rows marked done across every point.
     */
    public int countAllMangLuoiDone() {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND isDone = ?",
                new String[]{"1", "1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AllMangLuoiDone is null");
            return 0;
        }

        return rows.size();
    }

    /**
     * Counts every active network row; the same query as getAllMangLuoi, but only the size is
     * kept.
     */
    public int countAllMangLuoi() {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ?",
                new String[]{"1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AllMangLuoiDone is null");
            return 0;
        }

        return rows.size();
    }

    /**
     * Done rows for a single point; with countMangLuoiByMaDiem it gives per-point progress, e.g. 4
     * done of 12 items.
     */
    public int countMangLuoiDoneByMaDiem(String maDiem) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND MaDiem = ? AND isDone = ?",
                new String[]{"1", maDiem, "1"}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("AllMangLuoiDone is null");
            return 0;
        }

        return rows.size();
    }

    /**
     * Returns 0 both when the point has no rows and when the query yields null.
     */
    public int countMangLuoiByMaDiem(String maDiem) {
        List<m_mangluoi> rows = m_mangluoi.find(m_mangluoi.class, "Status = ? AND MaDiem = ?",
                new String[]{"1", maDiem}, null, null, null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("DiemMangLuoi is null");
            return 0;
        }

        return rows.size();
    }


    /**
     * Copies a stored survey form into a DTO, including timing, audit fields, idd and the isSync
     * flag.
     */
    private PhieuDieuTraDTO entity2PhieuDieuTraObject(m_phieudieutra e) {
        PhieuDieuTraDTO p = new PhieuDieuTraDTO();
        p.setNam(e.Nam);
        p.setKy(e.Ky);
        p.setMaDiem(e.MaDiem);
        p.setUsername(e.Username);
        p.setStatus(e.Status);

        p.setMaTinh(e.MaTinh);
        p.setMaKhuVuc(e.MaKhuVuc);
        p.setKinhDo(e.KinhDo);
        p.setViDo(e.ViDo);

        p.setThoiGianBatDau(e.thoiGianBatDau);
        p.setThoiGianKetThuc(e.thoiGianKetThuc);

        p.setCreatedDate(e.createdDate);
        p.setCreatedBy(e.createdBy);
        p.setModifiedDate(e.modifiedDate);
        p.setModifiedBy(e.modifiedBy);
        p.setApprovedDate(e.approvedDate);
        p.setApprovedBy(e.approvedBy);
        p.setIdd(e.idd);
        p.setIsSync(e.isSync);
        return p;
    }

    /**
     * Upserts one form per point and period, keyed on Nam, Ky and MaDiem, and returns the save
     * result so callers can check it.
     */
    public long insertPhieuDieuTra(PhieuDieuTraDTO e) {
        List<m_phieudieutra> rows = m_phieudieutra.find(m_phieudieutra.class, "Nam = ? AND Ky = ? AND MaDiem = ?",
                new String[]{String.valueOf(e.getNam()), String.valueOf(e.getKy()), e.getMaDiem()}, null, "idd ASC", null);

        m_phieudieutra p;
        if (rows == null || rows.isEmpty()) {
            p = new m_phieudieutra();
        } else {
            p = rows.get(0);
        }
        p.Nam = e.getNam();
        p.Ky = e.getKy();
        p.MaDiem = e.getMaDiem();
        p.Username = e.getUsername();
        p.Status = e.getStatus();

        p.MaTinh = e.getMaTinh();
        p.MaKhuVuc = e.getMaKhuVuc();
        p.KinhDo = e.getKinhDo();
        p.ViDo = e.getViDo();

        p.thoiGianBatDau = e.getThoiGianBatDau();
        p.thoiGianKetThuc = e.getThoiGianKetThuc();

        p.createdDate = e.getCreatedDate();
        p.createdBy = e.getCreatedBy();
        p.modifiedDate = e.getModifiedDate();
        p.modifiedBy = e.getModifiedBy();
        p.approvedDate = e.getApprovedDate();
        p.approvedBy = e.getApprovedBy();
        // isSync is taken from the DTO, so whatever flag the caller passes replaces the stored
        // one.
        p.isSync = e.getIsSync();

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...PhieuDieuTraDTO " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...PhieuDieuTraDTO " + t);
        }
        // A negative value means the save failed, matching the log check above.
        return t;
    }

    /**
     * Only active forms whose isSync is "1" for the given period, lowest idd first; forms with any
     * other isSync value are left out.
     */
    public List<PhieuDieuTraDTO> getAllPhieuDieuTra(int nam, int ky) {
        List<m_phieudieutra> rows = m_phieudieutra.find(m_phieudieutra.class, "Status = ? AND isSync = ? AND Nam = ? AND Ky = ?",
                new String[]{"1", "1", String.valueOf(nam), String.valueOf(ky)}, null, "idd ASC", null);
        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("PhieuDieuTr is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("PhieuDieuTr %d of List", rows.size());
        }

        PhieuDieuTraDTO item;
        List<PhieuDieuTraDTO> arrayList = new ArrayList<PhieuDieuTraDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2PhieuDieuTraObject(rows.get(i));
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * No Status or isSync filter, so this finds a point's form for the period whatever its state;
     * the arguments follow the placeholder order MaDiem, Nam, Ky.
     */
    public PhieuDieuTraDTO getPhieuDieuTraByMa(String madiem, int nam, int ky) {
        List<m_phieudieutra> rows = m_phieudieutra.find(m_phieudieutra.class, "MaDiem = ? AND Nam = ? AND Ky = ?",
                new String[]{madiem, String.valueOf(nam), String.valueOf(ky)}, null, "idd ASC", null);
        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("PhieuDieuTra is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("PhieuDieuTra %d of List", rows.size());
        }

        return entity2PhieuDieuTraObject(rows.get(0));
    }

    /**
     * Copies a stored form line into a DTO; the field set mirrors insertPhieuDieuTraChiTiet, plus
     * idd.
     */
    private PhieuDieuTraChiTietDTO entity2PhieuDieuTraChiTietObject(m_phieudieutrachitiet e) {
        PhieuDieuTraChiTietDTO p = new PhieuDieuTraChiTietDTO();
        p.setNam(e.Nam);
        p.setKy(e.Ky);

        p.setMaDiem(e.MaDiem);
        p.setMaMatHang(e.MaMatHang);

        p.setGiaKyTruoc(e.GiaKyTruoc);
        p.setGiaKyNay(e.GiaKyNay);

        p.setCase(e.mCase);
        p.setMatHangTT(e.MatHangTT);
        p.setHinhAnhTT(e.HinhAnhTT);

        p.setUsername(e.Username);
        p.setGhiChu(e.GhiChu);
        p.setStatus(e.Status);
        p.setBarcode(e.Barcode);

        p.setMaTinh(e.MaTinh);
        p.setMaKhuVuc(e.MaKhuVuc);

        p.setCreatedDate(e.createdDate);
        p.setCreatedBy(e.createdBy);
        p.setModifiedDate(e.modifiedDate);
        p.setModifiedBy(e.modifiedBy);
        p.setApprovedDate(e.approvedDate);
        p.setApprovedBy(e.approvedBy);
        p.setIsSync(e.isSync);

        p.setIdd(e.idd);
        return p;
    }

    /**
     * Same filters as getAllPhieuDieuTra, further narrowed to one point; returns null instead of
     * an empty list when nothing matches.
     */
    public List<PhieuDieuTraChiTietDTO> getAllPhieuDieuTraChiTietOfDiem(String maDiem, int nam, int ky) {
        List<m_phieudieutrachitiet> rows = m_phieudieutrachitiet.find(m_phieudieutrachitiet.class, "Status = ? AND isSync = ? AND Nam = ? AND Ky = ? AND MaDiem = ?",
                new String[]{"1", "1", String.valueOf(nam), String.valueOf(ky), maDiem}, null, "idd ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("PhieuDieuTraChiTiet is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("PhieuDieuTraChiTiet %d of List", rows.size());
        }

        PhieuDieuTraChiTietDTO item;
        List<PhieuDieuTraChiTietDTO> arrayList = new ArrayList<PhieuDieuTraChiTietDTO>();
        for (int i = 0; i < rows.size(); i++) {
            item = entity2PhieuDieuTraChiTietObject(rows.get(i));
            arrayList.add(item);
        }

        return arrayList;
    }

    /**
     * Upserts one line per item in a point's form for a period, keyed on Nam, Ky, MaDiem and
     * MaMatHang, and returns the save result.
     */
    public long insertPhieuDieuTraChiTiet(PhieuDieuTraChiTietDTO e) {

        List<m_phieudieutrachitiet> rows = m_phieudieutrachitiet.find(m_phieudieutrachitiet.class, "Nam = ? AND Ky = ? AND MaDiem = ? AND MaMatHang = ?",
                new String[]{String.valueOf(e.getNam()), String.valueOf(e.getKy()), e.getMaDiem(), e.getMaMatHang()}, null, "idd ASC", null);

        m_phieudieutrachitiet p;
        if (rows == null || rows.isEmpty()) {
            p = new m_phieudieutrachitiet();
        } else {
            p = rows.get(0);
        }
        p.Nam = e.getNam();
        p.Ky = e.getKy();

        p.MaDiem = e.getMaDiem();
        p.MaMatHang = e.getMaMatHang();

        p.GiaKyTruoc = e.getGiaKyTruoc();
        p.GiaKyNay = e.getGiaKyNay();
        p.Username = e.getUsername();
        p.Status = e.getStatus();
        p.Barcode = e.getBarcode();

        p.MaTinh = e.getMaTinh();
        p.MaKhuVuc = e.getMaKhuVuc();

        p.mCase = e.getCase();
        p.MatHangTT = e.getMatHangTT();
        p.HinhAnhTT = e.getHinhAnhTT();
        p.GhiChu = e.getGhiChu();

        p.createdDate = e.getCreatedDate();
        p.createdBy = e.getCreatedBy();
        p.modifiedDate = e.getModifiedDate();
        p.modifiedBy = e.getModifiedBy();
        p.approvedDate = e.getApprovedDate();
        p.approvedBy = e.getApprovedBy();
        p.isSync = e.getIsSync();

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...PhieuDieuTraChiTietDTO " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...PhieuDieuTraChiTietDTO " + t);
        }
        return t;
    }

    /**
     * The placeholders run Nam, MaDiem, MaMatHang, Ky and the argument array follows that order,
     * so reordering one side needs the same change on the other.
     */
    public PhieuDieuTraChiTietDTO getPhieuDieuTraChiTietByMatHang(String madiem, String mahang,int nam, int ky) {
        List<m_phieudieutrachitiet> rows = m_phieudieutrachitiet.find(m_phieudieutrachitiet.class, "Nam = ? AND MaDiem = ? AND MaMatHang = ? AND Ky = ?",
                new String[]{String.valueOf(nam), madiem, mahang, String.valueOf(ky)}, null, "idd ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("PhieuDieuTraChiTiet is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("PhieuDieuTraChiTiet %d of List", rows.size());
        }

        return entity2PhieuDieuTraChiTietObject(rows.get(0));
    }

    /**
     * Copies an item row into a DTO; the reverse of the copy done in insertMatHang, plus idd.
     */
    private MatHangDTO entity2MatHangObject(m_mathang e) {
        MatHangDTO p = new MatHangDTO();
        p.setMaCha(e.MaCha);
        p.setMaMatHang(e.MaMatHang);
        p.setTenMatHang(e.TenMatHang);
        p.setMaVCPA(e.MaVCPA);
        p.setDonViTinh(e.DonViTinh);
        p.setHinhAnh(e.HinhAnh);
        p.setStatus(e.Status);

        p.setImageLink(e.ImageLink);
        p.setBarcode(e.Barcode);

        p.setIdd(e.idd);
        return p;
    }

    /**
     * Looks up an item by code without a Status filter, so inactive items are also returned.
     */
    public MatHangDTO getMatHangbyMa(String mahang) {
        List<m_mathang> rows = m_mathang.find(m_mathang.class, "MaMatHang = ?",
                new String[]{mahang}, null, "idd ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MatHang is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MatHang %d of List", rows.size());
        }

        return entity2MatHangObject(rows.get(0));
    }

    /**
     * Image rows hold only the item code, the image path and the row id.
     */
    private MatHangAnhDTO entity2MatHangAnhObject(m_mathanganh e) {
        MatHangAnhDTO p = new MatHangAnhDTO();
        p.setMaMatHang(e.MaMatHang);
        p.setHinhAnh(e.HinhAnh);
        p.setIdd(e.idd);
        return p;
    }

    /**
     * Returns the first image row for an item, or null when none exists; getMangLuoiByDiemID
     * relies on that null to skip the image.
     */
    public MatHangAnhDTO getMatHangAnhbyMa(String mahang) {
        List<m_mathanganh> rows = m_mathanganh.find(m_mathanganh.class, "MaMatHang = ?",
                new String[]{mahang}, null, "idd ASC", null);

        if (rows == null || rows.isEmpty()) {
            LogUtils.normal("MatHang is null");
            return null;
        }

        if (rows.size() > 1) {
            LogUtils.warn("MatHang %d of List", rows.size());
        }

        return entity2MatHangAnhObject(rows.get(0));
    }

    /**
     * Keeps one image per item code: a second call for the same code overwrites the stored path
     * instead of adding a row.
     */
    public void insertMatHangAnh(String maMatHang, String imagePath) {
        List<m_mathanganh> rows = m_mathanganh.find(m_mathanganh.class, "MaMatHang = ?",
                new String[]{maMatHang}, null, "idd ASC", null);

        m_mathanganh p;
        if (rows == null || rows.isEmpty()) {
            p = new m_mathanganh();
        } else {
            p = rows.get(0);
        }

        p.MaMatHang = maMatHang;
        p.HinhAnh = imagePath;

        final long t = p.save();

        if (t >= 0) {
            LogUtils.normal("#################### Save dat success...MatHangAnh " + t);
        } else {
            LogUtils.normal("#################### Save dat fail...MatHangAnh " + t);
        }
    }

}
