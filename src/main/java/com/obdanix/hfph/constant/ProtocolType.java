/*
 * Maps each response kind to the result class its data belongs to, using the constant's name as
 * the key. getFrom turns a name string into a constant by comparing it with every constant's name
 * in declaration order. getCls then returns that constant's class. The class is fixed when the
 * constant is built and has no setter, so a lookup always gives the same class for the same name.
 */
package com.obdanix.hfph.constant;

import com.obdanix.hfph.protocol.result.ChooseInfoResult;
import com.obdanix.hfph.protocol.result.CommentDetailsResult;
import com.obdanix.hfph.protocol.result.CommentScoreResult;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.HouseCheckResult;
import com.obdanix.hfph.protocol.result.MapInfoResult;
import com.obdanix.hfph.protocol.result.NewsDetailsResult;
import com.obdanix.hfph.protocol.result.TypeInfoResult;
import com.obdanix.hfph.protocol.result.assessinfo.Degreeschool;
import com.obdanix.hfph.protocol.result.detailsinfo.CallCar;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGou;
import com.obdanix.hfph.protocol.result.detailsinfo.WebInfo;
import com.obdanix.hfph.protocol.result.imageinfo.ImageClassify;
import com.obdanix.hfph.protocol.result.imageinfo.ImageInfo;
import com.obdanix.hfph.protocol.result.introduceinfo.Iteminfo;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType1;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType234;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType5;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType67;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType8;

/**
 * 用来根据key来获取相应的class
 */
public enum ProtocolType {
    /**
     * A constant's name is its lookup key in getFrom, so renaming a constant changes which string
     * selects it.
     */
    DETAILSINFO(DetailsInfoResult.class),
    INTROITEMINFO(Iteminfo.class),
    TUANGOU(TuanGou.class),
    CALLCAR(CallCar.class),
    WEBINFO(WebInfo.class),
    TUANGOUINFO(HouseCheckResult.class),
    COMMENTSCORE(CommentScoreResult.class),
    COMMENTDETAILS(CommentDetailsResult.class),
    TYPEINFO(TypeInfoResult.class),
    NEWSTYPE1(NewsType1.class),
    NEWSTYPE234(NewsType234.class),
    NEWSTYPE5(NewsType5.class),
    NEWSTYPE67(NewsType67.class),
    NEWSTYPE8(NewsType8.class),
    NEWSDETAILS(NewsDetailsResult.class),
    IMAGECLASSIFY(ImageClassify.class),
    IMAGEINFO(ImageInfo.class),
    CHOOSEINFO(ChooseInfoResult.class),
    NEARHOUSEINFO(MapInfoResult.class),
    DEGREESCHOOL(Degreeschool.class);

    private Class cls;

    ProtocolType(Class cls){
        this.cls = cls;
    }

    public Class getCls(){
        return this.cls;
    }
    /**
     * 根据一个名字字符获取相应的ProtocolType
     * @param typeName 名字字符
     * @return ProtocolType
     */
    public static ProtocolType getFrom(String typeName){
        for(ProtocolType protocolType : ProtocolType.values()){
            // The match uses name() and is case-sensitive: "NEWSTYPE1" returns NEWSTYPE1, while
            // "newstype1" falls through to null.
            if(protocolType.name().equals(typeName)){
                return protocolType;
            }
        }

        // No match returns null rather than throwing, and so does a null typeName, because
        // equals(null) is false. Callers must check for null before calling getCls.
        return null;
    }
}
