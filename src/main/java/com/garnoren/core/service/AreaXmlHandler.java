/*
 * Builds a province, city and district tree from XML as a SAX parser streams elements through it.
 * startElement opens a fresh model for each province, city or district tag and keeps it in the
 * matching current field. endElement then attaches that finished model to whichever parent is
 * current at that moment. Closing a province appends it to the list that getDataList returns, so
 * the list is complete only after parsing has finished.
 */
package com.garnoren.core.service;

import com.garnoren.model.area.CityModel;
import com.garnoren.model.area.DistrictModel;
import com.garnoren.model.area.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AreaXmlHandler extends DefaultHandler {

    /**
     *解析省、市、区xml数据
     */
    private List<ProvinceModel> provinces=new ArrayList<ProvinceModel>();
    /**
     * These three fields hold the model most recently opened at each level, so a district is added
     * to the last city started before it.
     */
    ProvinceModel currentProvince=new ProvinceModel();
    CityModel currentCity=new CityModel();
    DistrictModel currentDistrict=new DistrictModel();

    public List<ProvinceModel> getDataList() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if(qName.equals("province")){
            currentProvince=new ProvinceModel();
            // Attributes are read by position, not by name, so the name must be the first
            // attribute of every tag.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        }else if(qName.equals("city")){
            currentCity=new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if(qName.equals("district")){
            currentDistrict=new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            // The zipcode must be the district's second attribute, after the name.
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }
    /**
     * 结束读取一个元素
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Children are attached when their own closing tag is reached, so a city's districts are
        // already in its list when the city joins its province.
        if(qName.equals("district")){
            currentCity.getDistrictList().add(currentDistrict);
        }else if(qName.equals("city")){
            currentProvince.getCityList().add(currentCity);
        }else if(qName.equals("province")){
            provinces.add(currentProvince);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

}
