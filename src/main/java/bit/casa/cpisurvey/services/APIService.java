/*
 * Declares the server endpoints as a Retrofit interface. Each method returns a Call that does
 * nothing until the caller executes or enqueues it. Path segments carry a username or a province
 * code, and form endpoints send url-encoded fields. The create and update methods send a record
 * object as the body, with POST for create and PUT for update. Responses are converted into the
 * declared DTO types.
 */
package bit.casa.cpisurvey.services;

import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.data.family.KhuVucDTO;
import bit.casa.cpisurvey.data.family.KyDieuTraDTO;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.MatHangDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraDTO;
import bit.casa.cpisurvey.data.response.BaseResponse;
import bit.casa.cpisurvey.data.response.ResponseLogin;
import bit.casa.cpisurvey.data.response.SQLiteFlagResponse;
import bit.casa.cpisurvey.data.user.UserDTO;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIService {
    //get user info
    @GET("api/User/GetDetailByUsername/{username}")
    Call<UserDTO> getUser(
            @Path("username") String username
    );

    //change pass
    @FormUrlEncoded
    @PUT("api/User/ChangePassword")
    Call<ResponseBody> changePassword(
            @Field("username") String userName,
            @Field("password") String password
    );

    /**
     * Form-encoded token request. The caller supplies grant_type along with the credentials.
     */
    @FormUrlEncoded
    @POST("/token")
    Call<ResponseLogin> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grant_type
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. Paths without it are appended to the base URL's path.
     */
    @GET("/api/KyDieuTra/GetActiveKyByTinh/{matinh}")
    Call<KyDieuTraDTO> getKyDieuTra(
            @Path("matinh") String matinh
    );

    @PUT ("api/PhieuDieuTra")
    Call<PhieuDieuTraDTO> updatePhieuDieuTra(@Body PhieuDieuTraDTO phieuDieuTraDTO);

    /**
     * SyncDataManager calls this first. On a 404 error code it sends the same record through
     * updatePhieuDieuTra.
     */
    @POST("api/PhieuDieuTra")
    Call<PhieuDieuTraDTO> createPhieuDieuTra(@Body PhieuDieuTraDTO phieuDieuTraDTO);

    @GET("api/DmKhuVuc/GetListByTinh/{matinh}")
    Call<List<KhuVucDTO>> getKhuVuc(
            @Path("matinh") String matinh
    );

    @GET("api/DmMatHang/GetListByUsername/{username}")
    Call<List<MatHangDTO>> getListMatHang(
            @Path("username") String username
    );

    @GET("api/DmMangLuoi/GetListByUsername/{username}")
    Call<List<MangLuoiDTO>> getListMangLuoi(
            @Path("username") String username
    );

    @GET("/api/DmDiemDieuTra/GetListByUser/{username}")
    Call<List<DiemDieuTraDTO>> getListDiemDieuTra(
            @Path("username") String username
    );



    /**
     * Same pattern: SyncDataManager falls back to updatePhieuDieuTraCT on a 404.
     */
    @POST("api/PhieuDieuTraChiTiet")
    Call<PhieuDieuTraChiTietDTO> createPhieuDieuTraCT(@Body PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO);

    @PUT ("api/PhieuDieuTraChiTiet/PutOne")
    Call<PhieuDieuTraChiTietDTO> updatePhieuDieuTraCT(@Body PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO);

    /**
     * SyncDataManager builds the part with form field "file" and the image's file name.
     */
    @Multipart
    @POST("api/Upload")
    Call<BaseResponse> uploadImage(@Part MultipartBody.Part file);

    @GET("/api/PhieuDieuTra/GetListByUser/{username}")
    Call<List<PhieuDieuTraDTO>> getListPhieuDieuTra(
            @Path("username") String username
    );

    //get phieu dieu tra chi tiet
    @GET("/api/PhieuDieuTraChiTiet/GetListByUser/{username}")
    Call<List<PhieuDieuTraChiTietDTO>> getListPhieuDieuTraChiTiet(
            @Path("username") String username
    );

    /**
     * Takes no parameters and, like the other slash-led paths, resolves from the host root.
     */
    @GET("/upload")
    Call<SQLiteFlagResponse> getFlagUploadDB();
}
