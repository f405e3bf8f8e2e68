/*
 * Collects the endpoint names the app uses as final String fields and hands them out through one
 * lazily created shared instance. Each value is a bare name with no host, scheme or slash, so on
 * its own it only identifies an endpoint. Because the fields are instance fields, reading any of
 * them needs an object, which callers get from getInstance. The instance holds nothing but these
 * constants, so no state changes after creation, and the only synchronized work is the one-time
 * creation in getInstance.
 */
package com.example.administrator.Nature;

/**
 * No constructor is declared, so the implicit public one stays available, and getInstance
 * guarantees a single instance only among the callers that go through it.
 */
public class API_Nature {
    /**
     * Values are used exactly as written, case included. Some start with a capital, as
     * "IncensesAdd" and "FollowFAdd" do, while most start lower case. Some also differ in spelling
     * from their field name, as Get_By_Uid_URL holds "getByUid". Copy the string value rather than
     * rebuilding it from the field name.
     */
    public final String QueryGoodClass_URL = "queryGoodClass";
    public final String ZmRePortAdd_URL = "planreportadd";
    public final String JhRePortAdd_URL = "goodsreportadd";
    public final String QueryReCommend_URL = "queryrecommend";
    public final String QueryBoutiQueproduct_URL = "queryboutiqueproduct";
    public final String QueryProductById_URL = "queryProductById";
    public final String QueryPlanByIdOne_URL = "queryPlanByIdOne";
    public final String QuerySub_URL = "querySub";
    public final String QueryPlorders_URL = "queryPlorders";
    public final String Get_By_Uid_URL = "getByUid";
    public final String AddProduct_URL = "addProduct";
    public final String AddProrder_URL = "addProrder";
    public final String JoinPro_URL = "joinPro";
    public final String CancelProOrder_URL = "cancelProOrder";
    public final String QueryUserOrder_URL = "queryuserorder";
    public final String IncenseSproductAdd_URL = "IncensesproductAdd";
    public final String IncenseSproductDel_URL = "IncensesproductDel";
    public final String IncensesUidSelectPrdouct_URL = "IncensesUidSelectPrdouct";
    public final String UpdatePlorder_URL = "updatePlorder";
    public final String UpdateThree_URL = "updateThree";
    public final String UpdatePlorderState_URL = "updatePlorderState";
    public final String updateFive_URL = "updateFive";
    public final String UpdatePlorderFalse_URL = "UpdatePlorderFalse";
    public final String GetPlidQuery_URL = "getPlidQuery";
    public final String AddPlanComment_URL = "addplancomment ";
    public final String QueryPlanComment_URL = "queryplancomment ";
    public final String PlanCommentUser_URL = "plancommentuser ";
    public final String PlanCommentsPraiseAdd_URL = "plancommentspraiseAdd ";
    public final String PlanCommentsPraiseDel_URL = "plancommentspraisedel ";
    public final String AddPlanReply_URL = "addplanreply";
    public final String QueryPlanReply_URL = "queryplanreply";
    public final String PlanReplyUser_URL = "planreplyuser";
    public final String PlanReplyPraiseAdd_URL = "planreplypraiseAdd";
    public final String PlanReplyPraiseDel_URL = "planreplypraisedel";
    public final String QueryLog_URL = "queryLog";
    public final String QueryLogWangao_URL = "queryLogWangao";
    public final String QueryLogUser_URL = "queryLogUser";
    public final String QueryGetGcname_URL = "queryGetGcname";
    public final String QueryGetCid_URL = "queryGetCid";
    public final String QueryLogistics_URL = "queryLogistics";
    public final String LogisticsUserAdd_URL = "logisticsUserAdd";
    public final String QueryLogisticsByGcid_URL = "querylogisticsbygcid";
    public final String logisticsQueryLid_URL = "logisticsQueryLid";
    public final String LogisticsRecommend_URL = "logisticsrecommend";
    public final String LogisticsUserQuery_URL = "logisticsUserquery";
    public final String GetLogisticsReertory_URL = "getLogisticsReertory";
    public final String GetUpDateRepertory_URL = "getupdaterepertory";
    public final String QueryLogisticsIssue_URL = "queryLogisticsIssue";
    public final String CancelLogOrder_URL = "cancelLogOrder";
    public final String GetGood_URL = "getgood";
    public final String QueryGoods_URL = "queryGoods";
    public final String QueryGoodById_URL = "queryGoodById";
    public final String AddOrders_URL = "addOrders";
    public final String AddPayOrder_URL = "addPayOrder";
    public final String QueryOrderList_URL = "queryOrderList";
    public final String CancelGoodsOrder_URL = "cancelGoodsOrder";
    public final String UpdateOrder_URL = "updateOrder";
    public final String PayCurrency_URL = "paycurrency";
    public final String UpdateOrderLog_URL = "updateOrderLog";
    public final String UpdateOrderState_URL = "updateOrderState";
    public final String UpdateOrderFalse_URL = "updateOrderFalse";
    public final String AddGood_URL = "addGood";
    public final String QueryOrder_URL = "queryOrder";
    public final String QueryGoodsListRm_URL = "queryGoodsListRm";
    public final String QueryBoutiQue_URL = "queryboutique";
    public final String QueryGoodsListNew_URL = "queryGoodsListNew";
    public final String QueryGoodDate_URL = "queryGoodDate";
    public final String QueryGoodClassBiId_URL = "queryGoodClassBiId";
    public final String QueryGoodParise_URL = "queryGoodParise";
    public final String QueryGoodListParise_URL = "queryGoodsListPraise";
    public final String IncensesAdd_URL = "IncensesAdd";
    public final String IncensesDel_URL = "IncensesDel";
    public final String InCensesUidSelect_URL = "IncensesUidSelect";
    public final String UpdateOrderAddress_URL = "updateOrderAddress";
    public final String AddGoodsComment_URL = "addgoodscomment";
    public final String QueryGoodsComment_URL = "querygoodscomment";
    public final String GoodsCommentSpraiseAdd_URL = "goodscommentspraiseAdd";
    public final String GoodsCommentSpraiseDel_URL = "goodscommentspraisedel";
    public final String GoodsCommentUser_URL = "goodscommentuser";
    public final String AddGoodsReply_URL = "addgoodsreply";
    public final String QueryGoodsReply_URL = "querygoodsreply";
    public final String GoodsReplyPraiseAdd_URL = "goodsreplypraiseadd";
    public final String GoodsReplyPraiseDel_URL = "goodsreplypraisedel";
    public final String GoodsReplyUser_URL = "goodsreplyuser";

    /**
     * Blank lines only group the fields visually, and nothing in this class depends on field
     * order, so regrouping changes no value.
     */
    public final String Queryversion_URL = "queryversion";
    public final String QtQueryType_URL = "qtQueryType";
    public final String QueryTypeComment_URL = "querytypecomment";
    public final String TypeCommentUser_URL = "typecommentuser";
    public final String TypeCommentsPraiseAdd_URL = "typecommentspraiseAdd";
    public final String TypeCommentsPraiseDel_URL = "typecommentspraisedel";
    public final String AddTypeComment_URL = "addtypecomment";
    public final String QueryTypeReply_URL = "querytypereply";
    public final String TypeReplyUser_URL = "typereplyuser";
    public final String AddTypeReply_URL = "addtypereply";
    public final String TypeReplyPraiseAdd_URL = "typereplypraiseadd";
    public final String TypeReplyPraiseDel_URL = "typereplypraisedel";

    public final String QueryByUid_URL = "queryByUid";
    public final String QueryNotice_URL = "queryNotice";
    public final String UpdateNoticeState_URL = "updateNoticeState";
    public final String FenXiang_URL = "fenxiang";
    public final String UserLogin_URL = "userLogin";
    public final String UserAdds_URL = "useradds";
    public final String QueryUidFollow_URL = "queryUidFollow";
    public final String FollowFAdd_URL = "FollowFAdd";
    public final String FollowFDel_URL = "FollowFDel";

    public final String QueryUidFollows_URL = "queryUidFollows";
    public final String QueryUserCollection_URL = "queryUserCollection";
    public final String CollectionAdd_URL = "CollectionAdd";
    public final String DelCollection_URL = "delCollection";
    public final String GetToken_URL = "gettoken";
    public final String SaveImage_URL = "saveImage";
    public final String DelGood_URL = "delgood";
    public final String SetUserActivation_URL = "setUserActivation";
    public final String UserGet_URL = "userget";
    public final String QueryGoodUid_URL = "qureygoodUid";
    public final String QueryUserGoods_URL = "queryUserGoods";
    public final String QueryAddressed_URL = "queryAddressed";
    public final String AddAddressed_URL = "addAddressed";
    public final String UpdAddressedState_URL = "updAddressedState";
    public final String UpdateUser_URL = "updateUser";
    public final String QtQueryTypegdList_URL = "qtQueryTypegdlist";



    /**
     * Holds the shared instance. Because the field is volatile, a thread that sees it non-null
     * also sees a fully constructed object, and the unlocked first check in getInstance relies on
     * that. The field shares the class's name, but in the class literal and the constructor call
     * below the name still resolves to the type, because those positions accept only a type.
     */
    private static volatile API_Nature API_Nature = null;
    /**
     * Returns the same object on every call once it exists. Several racing first calls may all
     * reach the lock, but only one of them constructs the object.
     */
    public static API_Nature getInstance() {//单例模式
        // This is the fast path: after creation this check is false, and the method returns
        // without taking the lock.
        if (API_Nature == null) {
            synchronized (API_Nature.class) {
                // The check is repeated under the lock because another thread may have created the
                // instance between the first check and acquiring the lock. Without it, a second
                // object could overwrite the first.
                if (API_Nature == null) {
                    API_Nature = new API_Nature();
                }
            }
        }
        // This reads the volatile field again, so the caller receives whichever instance was
        // stored by the thread that created it.
        return API_Nature;
    }
}
