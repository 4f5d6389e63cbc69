/*
 * Bundles an IDHO string with one PhieuDieuTraDTO and one PhieuDieuTraChiTietDTO; the detail is
 * set only through the three-argument constructor.
 */
package bit.casa.cpisurvey.data;

import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;

public class SyncDTO {

    private PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO;
    private PhieuDieuTraDTO phieuDieuTraDTO;
    private String IDHO;

    public SyncDTO() {
    }

    /**
     * Stores the three references as given; the no-argument constructor leaves all of them null.
     */
    public SyncDTO(String idho, PhieuDieuTraDTO phieuDieuTraDTO, PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO) {
        this.IDHO = idho;
        this.phieuDieuTraDTO = phieuDieuTraDTO;
        this.phieuDieuTraChiTietDTO = phieuDieuTraChiTietDTO;
    }

    public String getIDHO() {
        return IDHO;
    }

    public void setIDHO(String IDHO) {
        this.IDHO = IDHO;
    }

    public PhieuDieuTraDTO getPhieuDieuTraDTO() {
        return phieuDieuTraDTO;
    }

    public void setPhieuDieuTraDTO(PhieuDieuTraDTO phieuDieuTraDTO) {
        this.phieuDieuTraDTO = phieuDieuTraDTO;
    }
}
