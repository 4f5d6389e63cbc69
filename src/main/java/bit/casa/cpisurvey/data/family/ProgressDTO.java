/*
 * Mutable holder of a locality label, three area codes and six integer counters, with no Gson
 * annotations. Nothing here computes or checks the counters against each other, so a total of 10
 * with 6 complete and 7 uncomplete is stored as given.
 */
package bit.casa.cpisurvey.data.family;

public class ProgressDTO {
    private String locality;

    private String maHuyen;

    private String maXa;

    private String maDiaBan;

    /**
     * All counters are primitives, so they can't be null and start at 0. Int arithmetic on them
     * wraps past 2147483647 rather than failing.
     */
    private int    total;

    private int    numberComplete;

    private int    numberCompleteAll;

    private int    numberUnComplete;

    private int    numberLeave;

    private int    numberDoneServer;

    /**
     * Leaves every String null and every counter 0, ready to be filled through the setters.
     */
    public ProgressDTO(){

    }

    /**
     * Sets locality and five counters only. maHuyen, maXa and maDiaBan stay null and
     * numberDoneServer stays 0, so callers that need those must use the setters.
     */
    public ProgressDTO(String locality, int total, int numberComplete, int numberCompleteAll, int numberUnComplete, int numberLeave) {
        this.locality = locality;
        this.total = total;
        this.numberComplete = numberComplete;
        this.numberCompleteAll = numberCompleteAll;
        this.numberUnComplete = numberUnComplete;
        this.numberLeave = numberLeave;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getMaHuyen() {
        return maHuyen;
    }

    public void setMaHuyen(String maHuyen) {
        this.maHuyen = maHuyen;
    }

    public String getMaXa() {
        return maXa;
    }

    public void setMaXa(String maXa) {
        this.maXa = maXa;
    }

    public String getMaDiaBan() {
        return maDiaBan;
    }

    public void setMaDiaBan(String maDiaBan) {
        this.maDiaBan = maDiaBan;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNumberComplete() {
        return numberComplete;
    }

    public void setNumberComplete(int numberComplete) {
        this.numberComplete = numberComplete;
    }

    public int getNumberCompleteAll() {
        return numberCompleteAll;
    }

    public void setNumberCompleteAll(int numberCompleteAll) {
        this.numberCompleteAll = numberCompleteAll;
    }

    public int getNumberUnComplete() {
        return numberUnComplete;
    }

    public void setNumberUnComplete(int numberUnComplete) {
        this.numberUnComplete = numberUnComplete;
    }

    public int getNumberLeave() {
        return numberLeave;
    }

    public void setNumberLeave(int numberLeave) {
        this.numberLeave = numberLeave;
    }

    public int getNumberDoneServer() {
        return numberDoneServer;
    }

    public void setNumberDoneServer(int numberDoneServer) {
        this.numberDoneServer = numberDoneServer;
    }
}
